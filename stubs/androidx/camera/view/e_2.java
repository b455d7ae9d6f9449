// Stand-in for CameraX view's obfuscated TextureViewImplementation (j = the next-frame completer).
package androidx.camera.view;

import java.util.concurrent.atomic.AtomicReference;

public final class e_2 {
    public final AtomicReference j = new AtomicReference();
}
