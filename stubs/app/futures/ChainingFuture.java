// Stand-in for CameraX's impl.utils.futures.ChainingListenableFuture: once run after its input, follows the function's future.
package app.futures;

import androidx.concurrent.futures.AbstractResolvableFuture;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

/**
 * Cancelling this future leaves the input alone, unlike CameraX's ChainingListenableFuture, whose
 * cancel also cancels its input and output futures.
 */
public final class ChainingFuture extends AbstractResolvableFuture<Object> implements Runnable {
    private final AsyncFunction function;
    private final ListenableFuture<?> input;

    public ChainingFuture(AsyncFunction function, ListenableFuture<?> input) {
        this.function = function;
        this.input = input;
    }

    @Override
    public void run() {
        if (isDone()) {
            return;
        }
        Object value;
        try {
            value = Futures.getDone(input);
        } catch (CancellationException e) {
            cancel(false);
            return;
        } catch (ExecutionException e) {
            setException(e.getCause());
            return;
        } catch (RuntimeException | Error e) {
            setException(e);
            return;
        }
        try {
            ListenableFuture output = function.apply(value);
            if (output == null) {
                setException(new NullPointerException("AsyncFunction returned null instead of a Future."));
            } else {
                setFuture(output);
            }
        } catch (Throwable t) {
            setException(t);
        }
    }
}
