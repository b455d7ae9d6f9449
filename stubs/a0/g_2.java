// Stand-in for CameraX's obfuscated SurfaceRequest.Result (0 used, 1 cancelled, 3 already provided, 4 will not provide).
package a0;

import android.view.Surface;

import app.camera.SurfaceRequest;

public final class g_2 extends SurfaceRequest.SurfaceOutput {
    private final int resultCode;
    private final Surface surface;

    public g_2(int resultCode, Surface surface) {
        this.resultCode = resultCode;
        this.surface = surface;
    }

    @Override
    public int getResultCode() {
        return resultCode;
    }

    @Override
    public Surface getSurface() {
        return surface;
    }
}
