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
    public final void invoke(Object eventListener) {
        EventTime eventTime = this.listener;
        int windowIndex = this.index;
        long bitrate = this.offset;
        ((EventListener)eventListener).onIndexed(eventTime, windowIndex, bitrate);
    }
}
