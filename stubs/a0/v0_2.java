// Stand-in for CameraX's SurfaceRequest resolvers (obfuscated): each keeps its completer in the reference and labels its future; this one the "cancellation" future.
package a0;

import java.util.concurrent.atomic.AtomicReference;

public class v0_2<T> implements n0.b.c_2<T> {
    private final AtomicReference<n0.b.a_2<T>> completer;
    private final String label;

    public v0_2(AtomicReference completer, String label) {
        this(completer, label, "-cancellation");
    }

    v0_2(AtomicReference completer, String label, String suffix) {
        this.completer = completer;
        this.label = label + suffix;
    }

    @Override
    public Object c(n0.b.a_2<T> completer) {
        this.completer.set(completer);
        return label;
    }
}
