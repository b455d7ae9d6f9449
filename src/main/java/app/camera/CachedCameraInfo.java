package app.camera;

public final class CachedCameraInfo extends ClosableRegistry {
    public final FrameInfo delegate2;
    public final int firstValue;
    public final int secondValue;

    /**
     * Both values are read once here and cached, so later getters return this snapshot, not the
     * wrapped image's current values.
     */
    public CachedCameraInfo(ImageProxy image, FrameInfo delegate) {
        super(image);

        synchronized (this) {
            firstValue = this.delegate.getWidth();
        }

        synchronized (this) {
            secondValue = this.delegate.getHeight();
        }
        delegate2 = delegate;
    }

    @Override
    public final synchronized int getWidth() {
        return firstValue;
    }

    @Override
    public final FrameInfo getImageInfo() {
        return delegate2;
    }

    @Override
    public final synchronized int getHeight() {
        return secondValue;
    }
}
