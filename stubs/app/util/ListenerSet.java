// Stands in for media3's ListenerSet event interfaces (Event, IterationFinishedEvent as BiOperation).
package app.util;

import app.media.MediaEvent;

public final class ListenerSet {
    private ListenerSet() {
    }

    public interface Event {
        void invoke(Object listener);
    }

    public interface BiOperation {
        void invoke(Object listener, MediaEvent flags);
    }
}
