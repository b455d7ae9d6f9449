// Stand-in for media3's ListenerSet (its Event only).
package app.util;

public final class ListenerSet {
    public interface Event {
        void invoke(Object listener);
    }
}
