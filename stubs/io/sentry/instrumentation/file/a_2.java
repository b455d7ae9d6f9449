// Stand-in for Sentry's FileIOSpanManager (obfuscated; a_3 = FileIOCallable).
package io.sentry.instrumentation.file;

import java.io.IOException;

public final class a_2 {
    public interface a_3 {
        Object call() throws IOException;
    }
}
