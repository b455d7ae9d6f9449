// Stands in for sentry-android-core's AndroidEnvelopeCache (obfuscated io.sentry.android.core.cache.a_2).
package io.sentry.android.core.cache;

import io.sentry.SentryOptions;

public class a_2 extends io.sentry.cache.b {
    public static int j;

    public a_2(SentryOptions options) {
        super(options);
    }
}
