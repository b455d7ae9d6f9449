// Stand-in for CameraX's SurfaceRequest termination listener (obfuscated): a terminated surface cancels the Surface future.
package a0;

public final class y0_2 implements Runnable {
    private final int kind;
    private final app.camera.SurfaceRequest request;

    public y0_2(int kind, app.camera.SurfaceRequest request) {
        this.kind = kind;
        this.request = request;
    }

    @Override
    public void run() {
        // kind 0 is the only one the request uses
        request.sessionFuture.cancel(true);
    }
}
