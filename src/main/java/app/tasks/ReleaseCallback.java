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
    public void invoke(Object listener) {
        ((EventListener)listener).onRelease();
    }

    // Throws for any non-null value, as no instance can pass the cast.
    public static void checkCast(Object value) {
        if (value != null) {
            throw new ClassCastException();
        }
    }

}
