/*
 * Settles a SurfaceRequest's status completer once the session future finishes: success passes
 * providerFuture and the completer to e0.g_2.e, cancellation becomes a RequestCancelledException,
 * and any other failure completes it with null.
 */
package app.camera;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import com.google.common.util.concurrent.ListenableFuture;

import androidx.core.util.Preconditions;

import android.view.Surface;

import java.util.concurrent.CancellationException;

public final class SessionCallback implements app.futures.FutureCallback {

    public final ListenableFuture providerFuture;
    public final CallbackToFutureAdapter.Completer completer;
    public final String metadata;

    public SessionCallback(ListenableFuture providerFuture, CallbackToFutureAdapter.Completer completer, String metadata) {
        this.providerFuture = providerFuture;
        this.completer = completer;
        this.metadata = metadata;
    }

    @Override
    public final void onSuccess(Object result) {
        Surface surface = (Surface) result;
        e0.g_2.e(true, providerFuture, completer, app.bridge.ExecutorUtils.directExecutor());
    }

    @Override
    public final void onFailure(Throwable error) {
        if (error instanceof CancellationException) {
            // Example message: "SurfaceRequest[size: 640x480, id: 12345] cancelled.";
            // RequestCompleter and SurfaceSessionCallback check for this exception type.
            String message = metadata + " cancelled.";
            Preconditions.checkState(completer.setException(new SurfaceRequest.RequestCancelledException(message, error)));
        } else {
            // Unlike cancellation, other errors are dropped here and the status completes
            // normally.
            completer.set(null);
        }
    }
}
