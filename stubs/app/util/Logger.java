// Stands in for firebase-common's logger outline target (Logger.log(tag, message)): writes to the Android log.
package app.util;

public final class Logger {
    private Logger() {
    }

    public static void log(String tag, String message) {
        android.util.Log.d(tag, message);
    }
}
