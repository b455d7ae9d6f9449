// Stand-in for a CameraX SurfaceRequest resolver (obfuscated): keeps its completer in the reference, labels the "Surface" future.
package a0;

import java.util.concurrent.atomic.AtomicReference;

public final class x0_2 implements n0.b.c_2<android.view.Surface> {
    private final AtomicReference<n0.b.a_2<android.view.Surface>> completer;
    private final String label;

    public x0_2(AtomicReference completer, String label) {
        this.completer = completer;
        this.label = label;
    }

    @Override
    public Object c(n0.b.a_2<android.view.Surface> completer) {
        this.completer.set(completer);
        return label + "-Surface";
    }
}
