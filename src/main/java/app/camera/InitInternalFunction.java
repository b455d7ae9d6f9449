/*
 * Runs as the async step that follows CameraX shutdown. Under the instance lock, it moves
 * `initState` from 1 to 2, then returns a future that InitInternalResolver completes. Because of
 * the state check, each instance can be initialized only once.
 */
package app.camera;

import androidx.core.util.Preconditions;

import android.content.Context;

public final class InitInternalFunction implements app.futures.AsyncFunction {
    public final CameraX cameraX;
    public final Context context;

    public InitInternalFunction(CameraX cameraX, Context context) {
        this.cameraX = cameraX;
        this.context = context;
    }

    @Override
    public final com.google.common.util.concurrent.ListenableFuture apply(Object input) {
        CameraX cameraX = this.cameraX;
        Context context = this.context;
        Void ignored = (Void) input;
        synchronized (cameraX.instanceLock) {
            // Throws IllegalStateException unless the state is exactly 1. A second call on the
            // same instance finds state 2 and fails.
            Preconditions.checkState(cameraX.initState == 1, "CameraX.initInternal() should only be called once per instance");
            cameraX.initState = 2;
            // The resolver is created while the lock is still held, so the state change and the
            // start of initialization happen together with respect to other holders of
            // `instanceLock`.
            return androidx.concurrent.futures.CallbackToFutureAdapter.getFuture(new InitInternalResolver(cameraX, context));
        }
    }
}
