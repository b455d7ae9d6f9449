/*
 * Listener-set event that passes its event time, window index and bitrate to onIndexed on the
 * listener passed to invoke.
 */
package app.tasks;

import app.tasks.EventListener.EventTime;
import app.util.ListenerSet.Event;

public final class IndexedCallback implements Event {
    public final EventTime eventTime;

    public final int windowIndex;

    public final long bitrate;

    /**
     * bias is not kept.
     */
    public IndexedCallback(final EventTime eventTime, final int windowIndex, final long bitrate, final long bias) {
        this.eventTime = eventTime;
        this.windowIndex = windowIndex;
        this.bitrate = bitrate;
    }

    /**
     * The fields are copied into locals and passed unchanged, so listeners see the three values
     * captured at construction.
     */
    @Override
    public final void invoke(Object eventListener) {
        EventTime eventTime = this.eventTime;
        int windowIndex = this.windowIndex;
        long bitrate = this.bitrate;
        ((EventListener)eventListener).onIndexed(eventTime, windowIndex, bitrate);
    }
}
