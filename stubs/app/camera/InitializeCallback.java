// Stand-in for CameraX's initialize callback: settles the initialize completer; a failure shuts the instance down first.
package app.camera;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class InitializeCallback implements app.futures.FutureCallback<Object> {
    private final CameraX cameraX;
    private final CallbackToFutureAdapter.Completer<Object> completer;

    public InitializeCallback(CameraX cameraX, CallbackToFutureAdapter.Completer completer) {
        this.cameraX = cameraX;
        this.completer = completer;
    }

    @Override
    public void onSuccess(Object result) {
        completer.set(null);
    }

    @Override
    public void onFailure(Throwable error) {
        android.util.Log.w("CameraX", "CameraX initialize() failed", error);
        // Unlike CameraX, this starts the shutdown without checking that this instance is still
        // the current one.
        synchronized (CameraX.initializeLock) {
            CameraX.shutdownFuture = CallbackToFutureAdapter.getFuture(new CameraXShutdown(cameraX));
        }
        completer.setException(error);
    }
}
