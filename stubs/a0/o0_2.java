// Stand-in for CameraX's obfuscated Preview: l = surface provider, m = its executor, p/o = an unsent surface request; b = Builder, d_2 = SurfaceProvider, s = the main-thread executor.
package a0;

import android.os.Handler;
import android.os.Looper;
import android.util.Size;

import java.util.concurrent.Executor;

public final class o0_2 extends d1 {
    public static final d0.b s = new d0.b(new Handler(Looper.getMainLooper()));

    public d_2 l;
    public Executor m;
    public boolean p;
    public app.camera.SurfaceRequest o;

    public o0_2(b0.v0_2 config) {
        f = config;
    }

    /** sendTransformationInfoIfReady: no camera transform to report here. */
    public void n() {
    }

    /** createPipeline: the session config for a camera and resolution. */
    public SessionConfigBuilder m(String cameraId, b0.v0_2 config, Size resolution) {
        return new SessionConfigBuilder(cameraId, resolution);
    }

    @Override
    public void attach(String cameraId, Size resolution) {
        this.cameraId = cameraId;
        g = resolution;
        o = new app.camera.SurfaceRequest(resolution, new b0.m_2() {}, false);
        if (l != null) {
            m.execute(new n0_2(0, l, o));
        } else {
            p = true;
        }
    }

    public interface d_2 {
        void onSurfaceRequested(app.camera.SurfaceRequest request);
    }

    public static final class b {
        public final b0.q0_2 a = b0.q0_2.y();

        public b0.v0_2 a() {
            return new b0.v0_2(b0.u0.x(a));
        }
    }

    public static final class SessionConfigBuilder {
        private final String cameraId;
        private final Size resolution;

        SessionConfigBuilder(String cameraId, Size resolution) {
            this.cameraId = cameraId;
            this.resolution = resolution;
        }

        public Object a() {
            return cameraId + "@" + resolution;
        }
    }
}
