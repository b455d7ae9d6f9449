// Stand-in for CameraX's obfuscated ImmutableImageInfo: a frame's tag bundle and timestamp.
package a0;

import app.camera.FrameInfo;

public final class f_2 implements FrameInfo {
    private final b0.g1_2 tagBundle;
    private final long timestamp;

    public f_2(b0.g1_2 tagBundle, long timestamp) {
        this.tagBundle = tagBundle;
        this.timestamp = timestamp;
    }

    @Override
    public b0.g1_2 getImageFormat() {
        return tagBundle;
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }
}
