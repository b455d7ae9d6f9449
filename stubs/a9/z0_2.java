// Stand-in for CameraX's obfuscated Threads (e = checkMainThread).
package a9;

import android.os.Looper;

public final class z0_2 {
    public static void e() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Not in application's main thread");
        }
    }
}
