// Stand-in for CameraX's Preview task (obfuscated) that hands a surface request to the surface provider.
package a0;

public final class n0_2 implements Runnable {
    private final int kind;
    private final o0_2.d_2 provider;
    private final app.camera.SurfaceRequest request;

    public n0_2(int kind, o0_2.d_2 provider, app.camera.SurfaceRequest request) {
        this.kind = kind;
        this.provider = provider;
        this.request = request;
    }

    @Override
    public void run() {
        // kind 0 is the only one used
        provider.onSurfaceRequested(request);
    }
}
