// Stand-in for media3's DrmSessionEventListener.EventDispatcher (its listener's error event only).
package app.session;

public final class SessionEventDispatcher {
    public interface Listener {
        void onError(Exception error);
    }
}
