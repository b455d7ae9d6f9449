/*
 * Matches each capture result against the control's pending completer through the Integer stored
 * in a g1_2 request tag under Camera2CameraControl. Results with another tag type, no such entry
 * or a different number leave the completer pending.
 */
package camera2.control;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import android.hardware.camera2.TotalCaptureResult;

import b0.g1_2;

import u.m_2;

public final class CaptureResultCallback implements m_2.c_2 {
    public final Camera2ControlImpl control;

    // Completes the pending completer once a capture carries its tag.
    @Override
    public final boolean a(TotalCaptureResult result) {
        Camera2ControlImpl control = this.control;
        CallbackToFutureAdapter.Completer<Void> completer = null;
        if (control.completer != null) {
            Object tag = result.getRequest().getTag();
            if (tag instanceof g1_2) {
                Integer id = (Integer)((g1_2)tag).a("Camera2CameraControl");
                if (id != null && id.equals(control.completer.hashCode())) {
                    completer = control.completer;
                    control.completer = null;
                }
            }
        }

        // The field is cleared before set runs, so code reacting to the completion already sees no
        // pending completer.
        if (completer != null) {
            completer.set(null);
        }

        return false;
    }

    public CaptureResultCallback(Camera2ControlImpl control) {
        this.control = control;
    }
}
