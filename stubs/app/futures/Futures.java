// Stand-in for CameraX's impl.utils.futures.Futures (the callback listener).
package app.futures;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class Futures {
    /** Hands a finished future's outcome to its callback. */
    public static class CallbackListener<V> implements Runnable {
        final Future<V> future;
        final FutureCallback<? super V> callback;

        public CallbackListener(Future<V> future, FutureCallback<? super V> callback) {
            this.future = future;
            this.callback = callback;
        }

        @Override
        public void run() {
            V value;
            try {
                value = getDone(future);
            } catch (ExecutionException e) {
                callback.onFailure(e.getCause());
                return;
            } catch (RuntimeException | Error e) {
                // a cancelled future lands here as CancellationException
                callback.onFailure(e);
                return;
            }
            callback.onSuccess(value);
        }
    }

    static <V> V getDone(Future<V> future) throws ExecutionException {
        if (!future.isDone()) {
            throw new IllegalStateException("Future was expected to be done, " + future);
        }
        boolean interrupted = false;
        try {
            while (true) {
                try {
                    return future.get();
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
