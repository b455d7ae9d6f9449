// Stand-in for CameraX's obfuscated CallbackToFutureAdapter: hands on to androidx.concurrent.futures.
package n0;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class b {
    private b() {
    }

    /** getFuture */
    public static <T> d_2<T> a(c_2<T> resolver) {
        return new d_2<>(CallbackToFutureAdapter.getFuture(completer -> resolver.c(new a_2<>(completer))));
    }

    /** Completer: a = set, b = setException. */
    public static final class a_2<T> {
        public final CallbackToFutureAdapter.Completer<T> completer;

        a_2(CallbackToFutureAdapter.Completer<T> completer) {
            this.completer = completer;
        }

        public boolean a(T value) {
            return completer.set(value);
        }

        public boolean b(Throwable error) {
            return completer.setException(error);
        }
    }

    /** Resolver: c = attachCompleter. */
    public interface c_2<T> {
        Object c(a_2<T> completer) throws Exception;
    }

    /** The future getFuture hands out. */
    public static final class d_2<V> implements ka.a_2<V> {
        private final ListenableFuture<V> future;

        d_2(ListenableFuture<V> future) {
            this.future = future;
        }

        @Override
        public void addListener(Runnable listener, Executor executor) {
            future.addListener(listener, executor);
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            return future.cancel(mayInterruptIfRunning);
        }

        @Override
        public boolean isCancelled() {
            return future.isCancelled();
        }

        @Override
        public boolean isDone() {
            return future.isDone();
        }

        @Override
        public V get() throws InterruptedException, ExecutionException {
            return future.get();
        }

        @Override
        public V get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
            return future.get(timeout, unit);
        }

        @Override
        public String toString() {
            return future.toString();
        }
    }
}
