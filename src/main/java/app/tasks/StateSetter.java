/*
 * Listener-set event that passes its stored event time and load error, exactly as given to the
 * constructor, to onStateSet on the listener passed to invoke.
 */
package app.tasks;

import app.source.LoadError;
import app.tasks.EventListener.EventTime;
import app.util.ListenerSet.Event;

public final class StateSetter implements Event {
    public final EventTime eventTime;
    public final LoadError error;

    public StateSetter(EventTime eventTime, LoadError error) {
        this.eventTime = eventTime;
        this.error = error;
    }

    @Override
    public final void invoke(Object eventListener) {
        EventTime eventTime = this.eventTime;
        LoadError error = this.error;
        ((EventListener)eventListener).onStateSet(eventTime, error);
    }

}
