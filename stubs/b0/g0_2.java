// Stand-in for CameraX's obfuscated ImageOutputConfig options (b = target aspect ratio, d = target resolution).
package b0;

import android.util.Size;

public interface g0_2 {
    b b = new b("camerax.core.imageOutput.targetAspectRatio", Integer.class);
    b d = new b("camerax.core.imageOutput.targetResolution", Size.class);
}
