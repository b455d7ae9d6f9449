package app.camera;

import androidx.core.util.Preconditions;

public final class RequestCompleter implements e0.c_2 {

    public final n0.b.a_2 completer;
    public final ka.a_2 future;

    public RequestCompleter(n0.b.a_2 completer, n0.b.d_2 future) {
        this.completer = completer;
        this.future = future;
    }

    /**
     * Success completes the completer with null.
     */
    @Override
    public final void a(Object obj) {
        Void value = (Void) obj;
        Preconditions.checkState(completer.a(null));
    }

    @Override
    public final void b(Throwable th) {
        // Cancellation of the request cancels the future without interrupting it. Any other
        // failure still completes normally.
        if (th instanceof SurfaceRequest.RequestCancelledException) {
            Preconditions.checkState(future.cancel(false));
        } else {
            Preconditions.checkState(completer.a(null));
        }
    }
}
