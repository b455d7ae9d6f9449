package app.tasks;

import app.source.LoadError;
import app.tasks.EventListener.EventTime;
import app.util.ListenerSet.Event;

/**
 * Passes the stored event time and load error to onStateSet.
 */
public final class StateSetter implements Event {
    public final EventTime listener;
    public final LoadError state;

    public StateSetter(EventTime eventTime, LoadError state) {
        this.listener = eventTime;
        this.state = state;
    }

    @Override
    public final void invoke(Object eventListener) {
        EventTime eventTime = this.listener;
        LoadError error = this.state;
        ((EventListener)eventListener).onStateSet(eventTime, error);
    }

}
