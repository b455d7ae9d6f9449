// Stand-in for CameraX's ProcessingSurface: the lock, the release state and the parts that are released.
package app.camera;

import android.view.Surface;

import app.image.ImageSource;

public class ProcessingSurface {
    public final Object lock = new Object();
    public boolean released;
    public final ImageSource imageReader;
    public final Surface inputSurface;
    public final b0.y_2 processorSurface;
    public final OutputHandler outputHandler;

    public ProcessingSurface(ImageSource imageReader, Surface inputSurface, b0.y_2 processorSurface, OutputHandler outputHandler) {
        this.imageReader = imageReader;
        this.inputSurface = inputSurface;
        this.processorSurface = processorSurface;
        this.outputHandler = outputHandler;
    }

    /** Called under lock for each image; there is no capture processor here. */
    public void processImage(ImageSource source) {
    }

    public interface OutputHandler {
        void onSurfaceReady();
    }
}
