// Stand-in for CameraX's ImageReaderProxy and its OnImageAvailableListener.
package app.image;

public interface ImageSource {
    void close();

    interface Listener {
        void onStateChanged(ImageSource source);
    }
}
