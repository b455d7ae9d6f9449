// Stand-in for CameraX's SurfaceRequest resolver (obfuscated) of the "status" future.
package a0;

import java.util.concurrent.atomic.AtomicReference;

public final class w0 extends v0_2<Void> {
    public w0(AtomicReference completer, String label) {
        super(completer, label, "-status");
    }
}
