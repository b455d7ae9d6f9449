// Stand-in for CameraX's impl.utils.futures.FutureChain: a future that follows another.
package app.futures;

import androidx.concurrent.futures.AbstractResolvableFuture;

import com.google.common.util.concurrent.ListenableFuture;

public final class FutureChain<V> extends AbstractResolvableFuture<V> {
    private FutureChain() {
    }

    /**
     * A FutureChain passed in is wrapped again; CameraX returns it as is.
     */
    public static <V> FutureChain<V> from(ListenableFuture<V> future) {
        FutureChain<V> chain = new FutureChain<>();
        chain.setFuture(future);
        return chain;
    }
}
