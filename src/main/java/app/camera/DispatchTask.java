/*
 * Runnable that chooses one of three actions by kind and casts target and payload to what that
 * action needs; a mismatched pair fails with ClassCastException only when run.
 */
package app.camera;

import android.util.Pair;
import android.view.Surface;

import io.sentry.protocol.User;

import j2.m1_2;

public final class DispatchTask implements Runnable {

    public final int kind;

    public final Object target;
    public final Object payload;

    public DispatchTask(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                androidx.core.util.Consumer consumer = (androidx.core.util.Consumer) target;
                Surface surface = (Surface) payload;
                // SurfaceRequest.sendSurface posts this when the session future already held a
                // value: the consumer gets an a0.g_2 with code 3.
                consumer.accept(new a0.g_2(3, surface));
                break;
            }
            case 1: {
                m1_2.a_2 listener = (m1_2.a_2) target;
                Pair pair = (Pair) payload;
                listener.this$0.h.P((Integer) pair.first, (p2.n_2.b) pair.second);
                break;
            }
            // Every kind besides 0 and 1 lands here; a null user is passed to c_2.a with the
            // scope-cache and user.json names.
            default: {
                io.sentry.cache.h observer = (io.sentry.cache.h) target;
                User user = (User) payload;
                if (user == null) {
                    io.sentry.cache.c_2.a(observer.a, ".scope-cache", "user.json");
                } else {
                    observer.j(user, "user.json");
                }
                break;
            }
        }
    }
}
