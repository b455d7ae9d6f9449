package app.tasks;

import app.tasks.EventListener.EventTime;
import app.util.ListenerSet.Event;

public final class IndexedCallback implements Event {
    public final EventTime listener;

    public final int index;

    public final long offset;

    /**
     * offset takes the bitrate argument. bias is not kept.
     */
    public IndexedCallback(final EventTime listener, final int windowIndex, final long bitrate, final long bias) {
        this.listener = listener;
        this.index = windowIndex;
        this.offset = bitrate;
    }

    @Override
    public final void invoke(Object o) {
        EventTime gravity = this.listener;
        int integer = this.index;
        long lng = this.offset;
        ((EventListener)o).onIndexed(gravity, integer, lng);
    }
}
