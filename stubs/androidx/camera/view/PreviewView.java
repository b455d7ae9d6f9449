// Stand-in for CameraX's PreviewView (a device, not served): shows the stream once a surface request comes; its bitmap is a plain frame of the stream's size.
package androidx.camera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Size;
import android.widget.FrameLayout;

public final class PreviewView extends FrameLayout {
    private Size streamSize;

    public PreviewView(Context context) {
        super(context);
    }

    public a0.o0_2.d_2 getSurfaceProvider() {
        return request -> streamSize = request.size;
    }

    /** null until the camera streams, as with the real view. */
    public Bitmap getBitmap() {
        if (streamSize == null) {
            return null;
        }
        Bitmap frame = Bitmap.createBitmap(streamSize.getWidth(), streamSize.getHeight(), Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.GRAY);
        return frame;
    }
}
