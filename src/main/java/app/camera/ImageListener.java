/*
 * ImageReader callback that leaves the image unread; each notification posts an EventTask of kind
 * 0, which calls the callback with owner on the executor.
 */
package app.camera;

import android.media.ImageReader;

import java.util.concurrent.Executor;

public final class ImageListener implements ImageReader.OnImageAvailableListener {

    public final a0.d_2 owner;
    public final Executor executor;
    public final b0.h0_2.a_2 callback;

    public ImageListener(a0.d_2 owner, d0.b executor, a0.h0_2 callback) {
        this.owner = owner;
        this.executor = executor;
        this.callback = callback;
    }

    @Override
    public final void onImageAvailable(ImageReader imageReader) {
        executor.execute(new EventTask(0, owner, callback));
    }
}
