package camera2.control;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import android.view.View;
import android.widget.EditText;

import java.util.HashMap;

public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public DispatchTask(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (kind) {
            // kind 0 is queued by CallbackAdapter kind 0 on the control executor.
            case 0:
                ((Camera2ControlImpl) target).updateCompleter((CallbackToFutureAdapter.Completer) arg);
                return;
            default:
                View view = (View) target;
                d6.e_2 host = (d6.e_2) arg;
                HashMap cache = d6.e_2.e;
                // Only EditText views reach host.b, and only while the crash shield has not marked it. A
                // failure goes to the crash shield and is not rethrown.
                if (!app.crash.CrashReporter.isTracked(d6.e_2.class)) {
                    try {
                        if (view instanceof EditText) {
                            host.b(view);
                        }
                    } catch (Throwable e) {
                        app.crash.CrashReporter.reportCrash(d6.e_2.class, e);
                    }
                }

        }
    }
}
