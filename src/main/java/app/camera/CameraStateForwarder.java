/*
 * Forwards state changes from an image source to a ProcessingSurface. `processImage` runs while
 * holding the surface's lock, so it is serialized with the surface's other locked work.
 */
package app.camera;

public final class CameraStateForwarder implements app.image.ImageSource.Listener {
    public final ProcessingSurface camera;

    public CameraStateForwarder(ProcessingSurface camera) {
        this.camera = camera;
    }

    @Override
    public final void onStateChanged(app.image.ImageSource state) {
        ProcessingSurface camera = this.camera;
        synchronized (camera.lock) {
            camera.processImage(state);
        }
    }
}
