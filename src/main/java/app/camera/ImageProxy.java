/*
 * Image handle with size and frame info whose close declares no checked exception.
 */
package app.camera;

public interface ImageProxy extends AutoCloseable {
    void close();

    int getWidth();

    int getHeight();

    FrameInfo getImageInfo();
}
