// Stand-in for CameraX's obfuscated name of guava's ListenableFuture (a = addListener).
package ka;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

public interface a_2<V> extends ListenableFuture<V> {
    default void a(Runnable listener, Executor executor) {
        addListener(listener, executor);
    }
}
