/*
 * Wraps an android.media.Image as an ImageProxy: close and the size queries go straight to the
 * Image under this object's lock, while the frame info is built once at construction from a fixed
 * g1_2 value and the image's timestamp.
 */
package app.camera;

import android.media.Image;

import b0.g1_2;

public final class AndroidImageProxy implements ImageProxy {
    public final Image image;

    public final Plane[] planes;
    public final a0.f_2 info;

    public AndroidImageProxy(Image image) {
        this.image = image;
        Image.Plane[] imagePlanes = image.getPlanes();
        // One empty Plane per image plane; a null plane array yields a zero-length array, not
        // null.
        if (imagePlanes != null) {
            planes = new Plane[imagePlanes.length];
            for (int i = 0; i < imagePlanes.length; i++) {
                planes[i] = new Plane();
            }
        } else {
            planes = new Plane[0];
        }
        info = new a0.f_2(g1_2.b, image.getTimestamp());
    }

    @Override
    public final synchronized void close() {
        image.close();
    }

    @Override
    public final synchronized int getWidth() {
        return image.getWidth();
    }

    @Override
    public final synchronized int getHeight() {
        return image.getHeight();
    }

    @Override
    public final FrameInfo getImageInfo() {
        return info;
    }

    public static final class Plane {

    }
}
