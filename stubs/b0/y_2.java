// Stand-in for CameraX's obfuscated DeferrableSurface: a = lock, d = termination completer, e = termination future, f = the surface.
package b0;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import com.google.common.util.concurrent.ListenableFuture;

import android.view.Surface;

public abstract class y_2 {
    public final Object a = new Object();
    public CallbackToFutureAdapter.Completer<Void> d;
    public final ListenableFuture e;

    public y_2() {
        e = CallbackToFutureAdapter.getFuture(new camera2.control.CallbackAdapter(1, this));
    }

    public abstract ListenableFuture<Surface> f();

    /** Ends the surface: its termination future completes. */
    public final void terminate() {
        CallbackToFutureAdapter.Completer<Void> completer;
        synchronized (a) {
            completer = d;
            d = null;
        }
        if (completer != null) {
            completer.set(null);
        }
    }
}
