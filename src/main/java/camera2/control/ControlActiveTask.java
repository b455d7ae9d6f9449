/*
 * Moves control.active to the given value and does nothing when it already matches. Activation
 * sends a deferred update to cameraControl only if pendingUpdate is set; deactivation resets the
 * options and fails any pending completer with j_2 before clearing it.
 */
package camera2.control;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import app.camera.j_2;

import u.m_2;

public final class ControlActiveTask implements Runnable {
    public final Camera2ControlImpl control;
    public final boolean active;

    @Override
    public final void run() {
        Camera2ControlImpl control = this.control;
        boolean active = this.active;
        if (control.active != active) {
            control.active = active;
            if (active) {
                if (control.pendingUpdate) {
                    m_2 imp = control.cameraControl;
                    imp.b_3.execute(() -> imp.e());
                    control.pendingUpdate = false;
                }
            } else {
                // The lock is held because getCaptureRequestOptions reads options under the same
                // lock.
                synchronized(control.lock) {
                    control.options = new t.a_2.a_3();
                }

                CallbackToFutureAdapter.Completer<Void> completer = control.completer;
                if (completer != null) {
                    completer.setException(new j_2("The camera control has became inactive."));
                    control.completer = null;
                }

            }
        }
    }

    public ControlActiveTask(Camera2ControlImpl control, boolean active) {
        this.control = control;
        this.active = active;
    }
}
