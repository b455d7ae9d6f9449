/*
 * Listener-set event that forwards a load error to onError on the listener passed to invoke. Only
 * the LoadError argument is kept; the event time, data spec, exception and flag are dropped.
 */
package app.tasks;

import app.source.DataSpec;
import app.source.LoadError;
import app.tasks.EventListener.EventTime;
import app.util.ListenerSet.Event;

import java.io.IOException;

public final class ErrorCallback implements Event {
    public final LoadError cause;

    public ErrorCallback(final EventTime eventTime, final DataSpec dataSpec, final LoadError loadError, final IOException ex, final boolean b) {
        this.cause = loadError;
    }

    @Override
    public final void invoke(Object listener) {
        LoadError error = this.cause;
        EventListener eventListener = (EventListener) listener;
        eventListener.onError(error);
    }
}
