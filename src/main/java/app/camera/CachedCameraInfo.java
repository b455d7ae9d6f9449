/*
 * Wraps an image proxy, reads the width and height once at construction and caches them in final
 * fields. Later size queries never go back to the image. Frame info comes from the separately
 * supplied FrameInfo, not from the image.
 */
package app.camera;

public final class CachedCameraInfo extends ClosableRegistry {
    public final FrameInfo imageInfo;
    public final int firstValue;
    public final int secondValue;

    public CachedCameraInfo(ImageProxy image, FrameInfo delegate) {
        super(image);

        synchronized (this) {
            // `this.delegate` is the inherited field set up by `super(image)`, not the FrameInfo
            // parameter of the same name, so the cached size comes from the image.
            firstValue = this.delegate.getWidth();
        }

        synchronized (this) {
            secondValue = this.delegate.getHeight();
        }
        // The FrameInfo parameter is kept only for `getImageInfo`; it plays no part in the cached
        // width or height.
        imageInfo = delegate;
    }

    @Override
    public final synchronized int getWidth() {
        return firstValue;
    }

    @Override
    public final FrameInfo getImageInfo() {
        return imageInfo;
    }

    @Override
    public final synchronized int getHeight() {
        return secondValue;
    }
}
