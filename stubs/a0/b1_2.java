// Stand-in for CameraX's obfuscated SurfaceRequest: the same as app.camera.SurfaceRequest.
package a0;

import android.util.Size;

public final class b1_2 extends app.camera.SurfaceRequest {
    public b1_2(Size size, b0.m_2 camera, boolean isEnabled) {
        super(size, camera, isEnabled);
    }
}
