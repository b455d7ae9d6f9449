// Stand-in for Sentry's CacheUtils (obfuscated; a = delete a cached file): a crash-report service, so there is nothing to delete.
package io.sentry.cache;

import io.sentry.SentryOptions;

public final class c_2 {
    public static void a(SentryOptions options, String dirName, String fileName) {
    }
}
