// Stands in for media3's playback-session internals used by app/tasks: the session listener, the collector's event times, the session id maker.
package app.tasks

import android.util.Base64
import android.util.SparseArray
import java.util.function.Supplier

/** PlaybackSessionManager.Listener */
interface PlaybackListener

interface MetricsListener : PlaybackListener {
    fun onSessionActive(eventTime: EventListener.EventTime, sessionId: String)
}

/** DefaultAnalyticsCollector's last event time per event. */
class SessionState {
    @JvmField
    val eventTimes = SparseArray<EventListener.EventTime>()
}

/** A new session id: 12 random bytes, URL-safe Base64. */
class IdSupplier : Supplier<Any> {
    override fun get(): Any {
        val bytes = ByteArray(12)
        PlaybackTracker.random.nextBytes(bytes)
        return Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
    }
}
