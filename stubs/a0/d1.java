// Stand-in for CameraX's obfuscated UseCase: a = state callbacks (b), c = state (1 active, 2 inactive), f = config, g = attached resolution, k = session config.
package a0;

import android.util.Size;

import java.util.HashSet;

public abstract class d1 {
    public final HashSet<b> a = new HashSet<>();
    public int c = 2;
    public b0.z0_2 f;
    public Size g;
    public Object k;
    String cameraId;

    /** getCameraId */
    public String a() {
        if (cameraId == null) {
            throw new NullPointerException("No camera attached to use case: " + this);
        }
        return cameraId;
    }

    /** notifyState: no camera is attached here to hear of it. */
    public void f() {
    }

    /** The camera the use case is bound to now streams at this resolution. */
    public abstract void attach(String cameraId, Size resolution);

    public void detach() {
        cameraId = null;
        g = null;
    }

    public interface b {
        void c(d1 useCase);
    }
}
