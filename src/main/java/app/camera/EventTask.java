/*
 * Runnable with two actions: kind 0, posted by ImageListener, calls the listener with the owner;
 * any other kind updates the static list kept in e6.h.
 */
package app.camera;

import java.util.List;

public final class EventTask implements Runnable {

    public final int kind;

    public final Object target;
    public final Object payload;

    public EventTask(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                a0.d_2 owner = (a0.d_2) target;
                b0.h0_2.a_2 listener = (b0.h0_2.a_2) payload;
                listener.a(owner);
                break;
            }
            default: {
                Integer eventType = (Integer) target;
                List list = (List) payload;
                // Only event types missing from e6.h.a but present in e6.h.b_3 count; with e6.h.e
                // starting at 0, five such lists are prepended, and the sixth clears the list and
                // resets the counter.
                if (!kotlin.collections.CollectionsKt.contains(e6.h.a, eventType) && kotlin.collections.CollectionsKt.contains(e6.h.b_3, eventType)) {
                    if (e6.h.e >= 5) {
                        e6.h.b().clear();
                        e6.h.e = 0;
                    } else {
                        e6.h.b().addAll(0, list);
                        e6.h.e++;
                    }
                }
                break;
            }
        }
    }
}
