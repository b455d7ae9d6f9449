// Stand-in for CameraX's SurfaceRequest resolver (obfuscated) of the "Surface" future.
package a0;

import android.view.Surface;

import java.util.concurrent.atomic.AtomicReference;

public final class x0_2 extends v0_2<Surface> {
    public x0_2(AtomicReference completer, String label) {
        super(completer, label, "-Surface");
    }
}
