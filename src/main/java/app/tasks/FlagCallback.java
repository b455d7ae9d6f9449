/*
 * Listener-set event that calls onFlagUpdate and then onFlagMode with the stored mode, in that
 * order. Only the mode is kept; the two property bounds and the event time are dropped.
 */
package app.tasks;

import app.media.MediaItem;
import app.tasks.EventListener.EventTime;
import app.util.ListenerSet.Event;

public final class FlagCallback implements Event {

    public final int mode;

    public FlagCallback(final int mode, final MediaItem.Properties bounds, final MediaItem.Properties afterBounds, final EventTime eventTime) {
        this.mode = mode;
    }


    @Override
    public final void invoke(Object listener) {
        EventListener eventListener = (EventListener) listener;
        eventListener.onFlagUpdate();
        eventListener.onFlagMode(this.mode);
    }

}
