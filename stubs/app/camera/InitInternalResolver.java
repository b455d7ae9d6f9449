// Stand-in for CameraX's initInternal resolver: no camera hardware to set up, so the instance becomes initialized on the main looper (CameraX's own camera thread).
package app.camera;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class InitInternalResolver implements CallbackToFutureAdapter.Resolver<Void> {
    private final CameraX cameraX;
    private final Context context;

    public InitInternalResolver(CameraX cameraX, Context context) {
        this.cameraX = cameraX;
        this.context = context;
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer<Void> completer) {
        new Handler(Looper.getMainLooper()).post(() -> {
            synchronized (cameraX.instanceLock) {
                cameraX.initState = 3;
            }
            completer.set(null);
        });
        return "CameraX initInternal";
    }
}
