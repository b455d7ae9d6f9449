// Stand-in for CameraX's SurfaceRequest resolvers (obfuscated): each keeps its completer in the reference and labels its future; this one the "cancellation" future.
package a0;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.atomic.AtomicReference;

public class v0_2<T> implements CallbackToFutureAdapter.Resolver<T> {
    private final AtomicReference<CallbackToFutureAdapter.Completer<T>> completer;
    private final String label;

    public v0_2(AtomicReference completer, String label) {
        this(completer, label, "-cancellation");
    }

    v0_2(AtomicReference completer, String label, String suffix) {
        this.completer = completer;
        this.label = label + suffix;
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer<T> completer) {
        this.completer.set(completer);
        return label;
    }
}
