/*
 * Reports to a consumer how a Surface's request ended, as an a0.g_2: code 0 when the status future
 * succeeds, code 1 when it was cancelled.
 */
package app.camera;

import androidx.core.util.Preconditions;

import android.view.Surface;

public final class SurfaceSessionCallback implements app.futures.FutureCallback {

    public final androidx.core.util.Consumer callback;
    public final Surface surface;

    public SurfaceSessionCallback(androidx.core.util.Consumer callback, Surface surface) {
        this.callback = callback;
        this.surface = surface;
    }

    @Override
    public final void onSuccess(Object result) {
        Void value = (Void) result;
        callback.accept(new a0.g_2(0, surface));
    }

    @Override
    public final void onFailure(Throwable error) {
        // Any failure other than RequestCancelledException throws IllegalStateException quoting
        // the error, and the consumer is then not called.
        Preconditions.checkState(error instanceof SurfaceRequest.RequestCancelledException,
                "Camera surface session should only fail with request cancellation. Instead failed due to:\n" + error);
        callback.accept(new a0.g_2(1, surface));
    }
}
