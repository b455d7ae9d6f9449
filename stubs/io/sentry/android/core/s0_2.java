// Stands in for an obfuscated static of sentry-android-core's SentryAndroid (s0_2.b).
package io.sentry.android.core;

public final class s0_2 {
    public static int b;

    private s0_2() {
    }
}
