// Stand-in for Sentry's SentryFileInputStream (obfuscated; a = the wrapped stream).
package io.sentry.instrumentation.file;

import java.io.InputStream;

public final class g_2 {
    public final InputStream a;

    public g_2(InputStream delegate) {
        this.a = delegate;
    }
}
