// Stand-in for a CameraX SurfaceRequest resolver (obfuscated): keeps its completer in the reference, labels the "status" future.
package a0;

import java.util.concurrent.atomic.AtomicReference;

public final class w0 implements n0.b.c_2<Void> {
    private final AtomicReference<n0.b.a_2<Void>> completer;
    private final String label;

    public w0(AtomicReference completer, String label) {
        this.completer = completer;
        this.label = label;
    }

    @Override
    public Object c(n0.b.a_2<Void> completer) {
        this.completer.set(completer);
        return label + "-status";
    }
}
