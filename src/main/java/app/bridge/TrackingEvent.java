/*
 * Holds one tracked event's name, id, timestamp, stickiness and duration; the three-argument
 * constructor sets sticky to false and duration to 0.
 */
package app.bridge;

public final class TrackingEvent {
    public final String eventName;
    public final String eventId;
    public final long timestampMillis;
    /**
     * The only mutable field; every constructor starts it as false.
     */
    public boolean pending;
    public final boolean sticky;
    public final long durationMillis;

    public TrackingEvent(String eventName, String eventId, long timestampMillis) {
        this(eventName, eventId, timestampMillis, false, 0);
    }

    public TrackingEvent(String eventName, String eventId, long timestampMillis, boolean sticky, long durationMs) {
        this.eventName = eventName;
        this.eventId = eventId;
        this.timestampMillis = timestampMillis;
        pending = false;
        this.sticky = sticky;
        this.durationMillis = durationMs;
    }
}
