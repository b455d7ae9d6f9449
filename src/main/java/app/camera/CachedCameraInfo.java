package app.camera;

public final class CachedCameraInfo extends ForwardingImageProxy {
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
            firstValue = this.image.getFirstValue();
        }

        synchronized (this) {
            secondValue = this.image.getSecondValue();
        }
        delegate2 = delegate;
    }

    @Override
    public final synchronized int getFirstValue() {
        return firstValue;
    }

    @Override
    public final FrameInfo getDelegate() {
        return delegate2;
    }

    @Override
    public final synchronized int getSecondValue() {
        return secondValue;
    }
}
