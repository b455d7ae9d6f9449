// Stand-in for CameraX's obfuscated Futures: b = CallbackListener, d = nonCancellationPropagating, e = propagate.
package e0;

import app.futures.FutureCallback;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public final class g_2 extends app.futures.Futures {

    public static final class b<V> extends app.futures.Futures.CallbackListener<V> {
        public b(Future<V> future, FutureCallback<? super V> callback) {
            super(future, callback);
        }
    }

    /** A future with the input's outcome whose cancellation leaves the input alone. */
    public static <V> ka.a_2<V> d(ka.a_2<V> input) {
        if (input.isDone()) {
            return input;
        }
        return n0.b.a(completer -> {
            e(false, input, completer, d0.a_2.INSTANCE);
            return "nonCancellationPropagating[" + input + "]";
        });
    }

    /** Settles the completer with the input's outcome; with propagateCancellation its cancellation cancels the input. */
    public static <V> void e(boolean propagateCancellation, ka.a_2<V> input, n0.b.a_2<V> completer, Executor executor) {
        input.a(new b<>(input, new FutureCallback<V>() {
            @Override
            public void onSuccess(V result) {
                completer.a(result);
            }

            @Override
            public void onFailure(Throwable error) {
                if (error instanceof CancellationException) {
                    completer.completer.setCancelled();
                } else {
                    completer.b(error);
                }
            }
        }), executor);
        if (propagateCancellation) {
            completer.completer.addCancellationListener(() -> input.cancel(true), d0.a_2.INSTANCE);
        }
    }
}
