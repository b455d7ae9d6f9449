// Stand-in for CameraX's obfuscated CameraControl.OperationCanceledException.
package app.camera;

public final class j_2 extends Exception {
    public j_2(String message) {
        super(message);
    }
}
