// Stand-in for CameraX's obfuscated DeferrableSurface: a = lock, d = termination completer, e = termination future, f = the surface.
package b0;

import android.view.Surface;

public abstract class y_2 {
    public final Object a = new Object();
    public n0.b.a_2<Void> d;
    public final ka.a_2 e;

    public y_2() {
        e = n0.b.a(new camera2.control.CallbackAdapter(1, this));
    }

    public abstract ka.a_2<Surface> f();

    /** Ends the surface: its termination future completes. */
    public final void terminate() {
        n0.b.a_2<Void> completer;
        synchronized (a) {
            completer = d;
            d = null;
        }
        if (completer != null) {
            completer.a(null);
        }
    }
}
