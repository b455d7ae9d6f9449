// Stand-in for CameraX's obfuscated Futures: b = CallbackListener, d = nonCancellationPropagating, e = propagate.
package e0;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import com.google.common.util.concurrent.ListenableFuture;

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
    public static <V> ListenableFuture<V> d(ListenableFuture<V> input) {
        if (input.isDone()) {
            return input;
        }
        return CallbackToFutureAdapter.getFuture(completer -> {
            e(false, input, completer, app.executors.DirectExecutor.INSTANCE);
            return "nonCancellationPropagating[" + input + "]";
        });
    }

    /** Settles the completer with the input's outcome; with propagateCancellation its cancellation cancels the input. */
    public static <V> void e(boolean propagateCancellation, ListenableFuture<V> input, CallbackToFutureAdapter.Completer<V> completer, Executor executor) {
        input.addListener(new b<>(input, new FutureCallback<V>() {
            @Override
            public void onSuccess(V result) {
                completer.set(result);
            }

            @Override
            public void onFailure(Throwable error) {
                if (error instanceof CancellationException) {
                    completer.setCancelled();
                } else {
                    completer.setException(error);
                }
            }
        }), executor);
        if (propagateCancellation) {
            completer.addCancellationListener(() -> input.cancel(true), app.executors.DirectExecutor.INSTANCE);
        }
    }
}
