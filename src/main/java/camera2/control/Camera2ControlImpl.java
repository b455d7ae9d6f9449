/*
 * Keeps one pending completer and the capture options for a camera control. updateCompleter swaps
 * in a new completer and fails the old one with j_2; an active control asks cameraControl to run e
 * on its executor at once, while an inactive one leaves pendingUpdate set for ControlActiveTask.
 * getCaptureRequestOptions tags the options with the completer's hash code, which
 * CaptureResultCallback compares with capture tags to complete it.
 */
package camera2.control;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import app.camera.j_2;

import b0.u0;

import java.util.concurrent.Executor;

import u.m_2;

public final class Camera2ControlImpl {
    public boolean active = false;
    public CallbackToFutureAdapter.Completer<Void> completer;
    public final CaptureResultCallback callback;
    public final m_2 cameraControl;
    public final Executor executor;
    public t.a_2.a_3 options;
    public boolean pendingUpdate;
    public final Object lock;

    public Camera2ControlImpl(m_2 cameraControl, d0.e_2 executor) {
        this.pendingUpdate = false;
        this.lock = new Object();
        this.options = new t.a_2.a_3();
        this.callback = new CaptureResultCallback(this);
        this.cameraControl = cameraControl;
        this.executor = executor;
    }

    // Builds the current options, tagged with the pending completer's hash code.
    public final t.a_2 getCaptureRequestOptions() {
        synchronized(this.lock) {
            CallbackToFutureAdapter.Completer<Void> completer = this.completer;
            if (completer != null) {
                this.options.a.B(t.a_2.w, completer.hashCode());
            }

            return new t.a_2(u0.x(this.options.a));
        }
    }

    public final void updateCompleter(CallbackToFutureAdapter.Completer<Void> completer) {
        // pendingUpdate is cleared only when the update is sent, so on an inactive control it
        // stays set until activation.
        this.pendingUpdate = true;
        CallbackToFutureAdapter.Completer<Void> old = this.completer;
        this.completer = completer;
        if (this.active) {
            m_2 imp = this.cameraControl;
            imp.b_3.execute(() -> imp.e());
            this.pendingUpdate = false;
        }

        if (old != null) {
            old.setException(new j_2("Camera2CameraControl was updated with new options."));
        }

    }
}
