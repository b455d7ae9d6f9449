// Stands in for Sentry's CacheStrategy (obfuscated io.sentry.cache.b): the options it caches for and its charset.
package io.sentry.cache;

import io.sentry.SentryOptions;

import java.nio.charset.Charset;

public class b {
    public static final Charset e = Charset.forName("UTF-8");
    public final SentryOptions a;

    public b(SentryOptions options) {
        this.a = options;
    }
}
