/*
 * Listener-set event that calls onRange on the listener passed to invoke; the event time, index,
 * start and end values are not kept.
 */
package app.tasks;

import app.tasks.EventListener.EventTime;
import app.util.ListenerSet.Event;

public final class RangeCallback implements Event {

    public RangeCallback(final EventTime eventTime, final int index, final long start, final long end) {
    }

    @Override
    public void invoke(Object listener) {
        ((EventListener)listener).onRange();
    }

}
