// Stands in for media3's AnalyticsListener under the merged-lambda names the library fragments call (EventTime, Events as Info).
package app.tasks

import android.util.SparseArray
import app.media.MediaEvent
import app.media.MediaItem
import app.media.MediaOptions
import app.media.Timeline
import app.player.Report
import app.source.LoadError
import app.source.MediaSource

interface EventListener {
    class EventTime(
        @JvmField val timeline: Timeline,
        @JvmField val windowIndex: Int,
        @JvmField val mediaPeriodId: MediaSource.MediaPeriodKey?
    )

    class Info(@JvmField val flags: MediaEvent, @JvmField val eventTimes: SparseArray<EventTime>)

    fun onConfig() {}
    fun onRange() {}
    fun onOptions(options: MediaOptions?) {}
    fun onDuration() {}
    fun onError(error: LoadError?) {}
    fun onError() {}
    fun onRelease() {}
    fun onState() {}
    fun onStateSet(eventTime: EventTime?, error: LoadError?) {}
    fun onTriple() {}
    fun onFlagUpdate() {}
    fun onFlagMode(mode: Int) {}
    fun onIndexed(eventTime: EventTime?, windowIndex: Int, value: Long) {}
    fun onHintDispatch() {}
    fun onFileDelete() {}
    fun onFileDeleteHint() {}
    fun onTaskProvide() {}
    fun onEventFileUpload(player: MediaItem?, info: Info) {}
    fun onExecutor() {}
    fun onPrimaryScope() {}
    fun onSecondaryScope() {}
    fun onTaskCleanup() {}
    fun onReport(report: Report?) {}
    fun onFcmToken() {}
    fun onSetup() {}
    fun onSetupDone() {}
    fun onDatabaseQuery() {}
    fun onStateChanged() {}
    fun onDecoderInitialized() {}
    fun onDecoderReady() {}
    fun onCountersReported() {}
}
