package click

import android.os.SystemClock

/**
 * Lets one click through per interval; the clicks in between are dropped.
 */
class ClickThrottle(private val intervalMs: Long) {
    private var lastClickTime: Long? = null

    fun tryClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        val last = lastClickTime
        if (last != null && now - last < intervalMs) return false
        lastClickTime = now
        return true
    }
}
