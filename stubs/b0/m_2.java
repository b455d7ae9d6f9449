// Stand-in for CameraX's obfuscated CameraInternal (the camera a SurfaceRequest is for).
package b0;

public interface m_2 {
}
