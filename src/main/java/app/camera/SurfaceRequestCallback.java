/*
 * Receives the outcome of a future that delivers a Surface. On success, it notifies the
 * processor's output handler while holding the processor lock, without using the surface value
 * itself. On failure, it only logs the error.
 */
package app.camera;

import android.view.Surface;

public final class SurfaceRequestCallback implements app.futures.FutureCallback {
    public final ProcessingSurface processor;

    public SurfaceRequestCallback(ProcessingSurface processor) {
        this.processor = processor;
    }

    @Override
    public final void onSuccess(Object result) {
        Surface surface = (Surface) result;
        synchronized (processor.lock) {
            processor.outputHandler.onSurfaceReady();
        }
    }

    @Override
    public final void onFailure(Throwable error) {
        Logger.error("ProcessingSurfaceTextur", "Failed to extract Listenable<Surface>.", error);
    }
}
