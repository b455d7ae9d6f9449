// Stands in for kotlin-stdlib's Intrinsics under its R8 name (app.runtime.h): hands on to the real checks.
package app.runtime;

import kotlin.jvm.internal.Intrinsics;

public final class h {
    private h() {
    }

    /** Intrinsics.checkNotNullExpressionValue. */
    public static void d(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /** Intrinsics.checkNotNullParameter. */
    public static void e(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }
}
