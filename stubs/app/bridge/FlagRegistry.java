// Stand-in for a library's flag list (obfuscated, unknown); read for its class initialisation only.
package app.bridge;

import java.util.ArrayList;
import java.util.List;

public final class FlagRegistry {
    public static final List FLAGS = new ArrayList();
}
