// Stands in for kotlin.jvm.internal.Intrinsics under the inlined name app.runtime.Checks: its stack trimming, which is not public there.
package app.runtime;

public final class Checks {
    private Checks() {
    }

    /** Drops the frames up to and through the named class, so the trace starts at its caller. */
    public static <T extends Throwable> T sanitizeStackTrace(String classNameToDrop, T throwable) {
        StackTraceElement[] trace = throwable.getStackTrace();
        int last = -1;
        for (int i = 0; i < trace.length; i++) {
            if (classNameToDrop.equals(trace[i].getClassName())) last = i;
        }
        throwable.setStackTrace(java.util.Arrays.copyOfRange(trace, last + 1, trace.length));
        return throwable;
    }
}
