/*
 * Settles a SurfaceRequest's cancellation future from its status future: RequestCancelledException
 * cancels it, while success or any other failure completes it with null.
 */
package app.camera;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import com.google.common.util.concurrent.ListenableFuture;

import androidx.core.util.Preconditions;

public final class RequestCompleter implements app.futures.FutureCallback {

    public final CallbackToFutureAdapter.Completer completer;
    public final ListenableFuture future;

    public RequestCompleter(CallbackToFutureAdapter.Completer completer, ListenableFuture future) {
        this.completer = completer;
        this.future = future;
    }

    @Override
    public final void onSuccess(Object result) {
        Void value = (Void) result;
        // checkState throws IllegalStateException when set returns false, which happens if the
        // completer was already settled.
        Preconditions.checkState(completer.set(null));
    }

    @Override
    public final void onFailure(Throwable error) {
        if (error instanceof SurfaceRequest.RequestCancelledException) {
            // Cancels without interrupting; the check throws if the future had already finished.
            Preconditions.checkState(future.cancel(false));
        } else {
            Preconditions.checkState(completer.set(null));
        }
    }
}
