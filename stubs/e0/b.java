// Stand-in for the obfuscated CameraX future type ProcessCameraProvider.getInstance hands out.
package e0;

import com.google.common.util.concurrent.ListenableFuture;

import androidx.concurrent.futures.AbstractResolvableFuture;

public final class b<V> extends AbstractResolvableFuture<V> implements ListenableFuture<V> {
    public static <V> b<V> of(V value) {
        b<V> future = new b<>();
        future.set(value);
        return future;
    }
}
