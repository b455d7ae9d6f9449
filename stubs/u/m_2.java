// Stand-in for CameraX's obfuscated Camera2CameraControlImpl: b_3 = its executor, e = push the session config (no camera session here); c_2 = capture result listener.
package u;

import android.hardware.camera2.TotalCaptureResult;

import java.util.concurrent.Executor;

public final class m_2 {
    public final Executor b_3;

    public m_2(Executor executor) {
        this.b_3 = executor;
    }

    public void e() {
    }

    public interface c_2 {
        boolean a(TotalCaptureResult result);
    }
}
