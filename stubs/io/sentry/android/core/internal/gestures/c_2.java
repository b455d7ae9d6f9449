// Stand-in for Sentry's SentryGestureListener (obfuscated; e = the active transaction).
package io.sentry.android.core.internal.gestures;

import io.sentry.ITransaction;

public final class c_2 {
    public ITransaction e;
}
