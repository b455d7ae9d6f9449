package app.tasks;

import app.tasks.EventListener.EventTime;
import app.util.ListenerSet.Event;

/**
 * Listener operation that calls onRelease. The constructor arguments are not kept.
 */
public final class ReleaseCallback implements Event {

    public ReleaseCallback(final int grid, final long day, final EventTime eventTime) {
    }

    @Override
    public void invoke(Object o) {
        ((EventListener)o).onRelease();
    }

    // Throws for any non-null value, as no instance can pass the cast.
    public static void checkCast(Object o) {
        if (o != null) {
            throw new ClassCastException();
        }
    }

}
