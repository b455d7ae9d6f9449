/*
 * Listener-set event that calls onDuration on the listener passed to invoke, keeping none of its
 * constructor arguments. The static concat helper joins two strings into a new StringBuilder.
 */
package app.tasks;

import app.tasks.EventListener.EventTime;
import app.util.ListenerSet.Event;

public final class DurationCallback implements Event {

    public static StringBuilder concat(String first, String second) {
        return (new StringBuilder()).append(first).append(second);
    }

    public DurationCallback(final EventTime eventTime, final long duration) {
    }

    @Override
    public void invoke(Object listener) {
        EventListener eventListener = (EventListener) listener;
        eventListener.onDuration();
    }
}
