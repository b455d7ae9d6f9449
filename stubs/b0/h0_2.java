// Stand-in for CameraX's obfuscated ImageReaderProxy (the same as app.image.ImageSource); a_2 = its listener.
package b0;

import app.image.ImageSource;

public interface h0_2 extends ImageSource {
    interface a_2 extends ImageSource.Listener {
        default void a(h0_2 reader) {
            onStateChanged(reader);
        }
    }
}
