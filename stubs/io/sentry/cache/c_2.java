// Stand-in for Sentry's CacheUtils under its obfuscated name (a = delete a cached file): hands on to Sentry's own CacheUtils.
package io.sentry.cache;

import io.sentry.SentryOptions;

public final class c_2 {
    public static void a(SentryOptions options, String dirName, String fileName) {
        CacheUtils.delete(options, dirName, fileName);
    }
}
