/*
 * Listener-set event that calls onConfig on the listener passed to invoke; none of the constructor
 * arguments are kept.
 */
package app.tasks;

import app.tasks.EventListener.EventTime;
import app.util.ListenerSet.Event;

public final class ConfigCallback implements Event {

    public ConfigCallback(final int grid, final long day, final EventTime eventTime) {
    }

    @Override
    public final void invoke(Object listener) {
        ((EventListener)listener).onConfig();
    }

}
