package camera2.control;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import app.camera.j_2;

import u.m_2;

public final class ControlActiveTask implements Runnable {
    public final Camera2ControlImpl control;
    public final boolean active;

    @Override
    public final void run() {
        Camera2ControlImpl o = this.control;
        boolean act = this.active;
        // Does nothing when the state does not change.
        if ((boolean)o.active != act) {
            o.active = act;
            if (act) {
                // An update that updateCompleter deferred while inactive runs once, on activation.
                if (o.pendingUpdate) {
                    m_2 imp = o.cameraControl;
                    imp.b_3.execute(() -> imp.e());
                    o.pendingUpdate = false;
                }
            } else {
                // Going inactive drops the options and fails the waiting completer, so its caller
                // does not wait forever.
                synchronized(o.lock) {
                    o.options = new t.a_2.a_3();
                }

                CallbackToFutureAdapter.Completer<Void> c = o.completer;
                if (c != null) {
                    c.setException(new j_2("The camera control has became inactive."));
                    o.completer = null;
                }

            }
        }
    }

    public ControlActiveTask(Camera2ControlImpl control, boolean active) {
        this.control = control;
        this.active = active;
    }
}
