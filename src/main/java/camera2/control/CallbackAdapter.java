/*
 * One adapter serves three callback interfaces, with kind picking the behaviour and target holding
 * the object it works on. In b, kind 2 calls j and G on the listener with the target's g, and any
 * other kind calls B0 on the argument. In attachCompleter, kind 0 posts the completer through
 * DispatchTask to the control's executor, where updateCompleter receives it, and any other kind
 * stores it on a surface under that surface's lock.
 */
package camera2.control;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import b0.y_2;

import app.media.u0;

import f2.n_2;

import j2.k0;
import j2.n1_2;

public final class CallbackAdapter implements CallbackToFutureAdapter.Resolver, n_2.a_2, s7.b.a_2 {
    public final int kind;
    public final Object target;

    public CallbackAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void b(Object cb) {
        switch (kind) {
            case 2:
                n1_2 info = (n1_2)target;
                u0.c_2 listener = (u0.c_2)cb;
                int ignored = k0.j0;
                listener.j();
                listener.G(info.g);
                return;
            default:
                ((k2.b)cb).B0();
        }
    }

    @Override
    public final String attachCompleter(CallbackToFutureAdapter.Completer completer) {
        switch (kind) {
            case 0:
                Camera2ControlImpl control = (Camera2ControlImpl)target;
                control.executor.execute(new DispatchTask(0, control, completer));
                return "clearCaptureRequestOptions";
            default:
                y_2 surface = (y_2)target;
                synchronized(surface.a) {
                    surface.d = completer;
                }

                return "DeferrableSurface-termination(" + surface + ")";
        }
    }

    @Override
    public final Object a() {
        // a() ignores kind and needs a target of type r7.c_2.
        return ((r7.c_2)target).j();
    }
}
