// Stand-in for CameraX's Logger: writes to the Android log.
package app.camera;

import android.util.Log;

public final class Logger {
    public static void error(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
