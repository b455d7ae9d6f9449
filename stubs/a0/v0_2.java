// Stand-in for a CameraX SurfaceRequest resolver (obfuscated): keeps its completer in the reference, labels the "cancellation" future.
package a0;

import java.util.concurrent.atomic.AtomicReference;

public final class v0_2 implements n0.b.c_2<Void> {
    private final AtomicReference<n0.b.a_2<Void>> completer;
    private final String label;

    public v0_2(AtomicReference completer, String label) {
        this.completer = completer;
        this.label = label;
    }

    @Override
    public Object c(n0.b.a_2<Void> completer) {
        this.completer.set(completer);
        return label + "-cancellation";
    }
}
