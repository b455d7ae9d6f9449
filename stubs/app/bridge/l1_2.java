// Stand-in for the obfuscated androidx.core Preconditions (h = checkState, message first): hands on to the real one.
package app.bridge;

import androidx.core.util.Preconditions;

public final class l1_2 {
    public static void h(String message, boolean expression) {
        Preconditions.checkState(expression, message);
    }
}
