package appcore

import android.os.SystemClock

/** Marks when the services started. */
class StartupTracker {
    val startedAt: Long = SystemClock.elapsedRealtime()
}
