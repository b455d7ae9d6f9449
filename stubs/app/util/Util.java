// Stands in for media3's Util (SDK_INT, usToMs) under its inlined names.
package app.util;

import android.os.Build;

public final class Util {
    public static final int sdkInt = Build.VERSION.SDK_INT;

    private Util() {
    }

    /** C.TIME_UNSET and C.TIME_END_OF_SOURCE pass unchanged. */
    public static long toMs(long timeUs) {
        return (timeUs == Long.MIN_VALUE + 1 || timeUs == Long.MIN_VALUE) ? timeUs : timeUs / 1000;
    }
}
