// Stand-in for CameraX's shutdown step: settles the shutdown completer with the instance's own shutdown.
package app.camera;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

public final class CameraXTask implements Runnable {
    private final int kind;
    private final CameraX cameraX;
    private final CallbackToFutureAdapter.Completer<Object> completer;

    public CameraXTask(int kind, CameraX cameraX, CallbackToFutureAdapter.Completer completer) {
        this.kind = kind;
        this.cameraX = cameraX;
        this.completer = completer;
    }

    @Override
    public void run() {
        // kind 0 is the only one used
        ListenableFuture<Void> shutdown = cameraX.shutdownInternal();
        shutdown.addListener(new app.futures.Futures.CallbackListener<>(shutdown, new app.futures.FutureCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                completer.set(null);
            }

            @Override
            public void onFailure(Throwable error) {
                completer.setException(error);
            }
        }), app.bridge.ExecutorUtils.directExecutor());
    }
}
