// Stand-in for CameraX's obfuscated AndroidImageReaderProxy: an ImageReaderProxy over android.media.ImageReader.
package a0;

import android.media.ImageReader;

public final class d_2 implements b0.h0_2 {
    public final ImageReader reader;

    public d_2(ImageReader reader) {
        this.reader = reader;
    }

    @Override
    public synchronized void close() {
        reader.close();
    }
}
