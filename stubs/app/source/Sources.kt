// Stands in for media3-exoplayer's source types used by app/tasks (LoadEventInfo, MediaLoadData, MediaSource.MediaPeriodId).
package app.source

import app.media.MediaPeriodId

/** LoadEventInfo */
class DataSpec(@JvmField val uri: android.net.Uri?)

/** MediaLoadData */
class LoadError(@JvmField val dataType: Int)

class MediaSource {
    class MediaPeriodKey(periodUid: Any?, adGroupIndex: Int, adIndexInAdGroup: Int, windowSequenceNumber: Long, nextAdGroupIndex: Int) :
        MediaPeriodId(periodUid, adGroupIndex, adIndexInAdGroup, windowSequenceNumber, nextAdGroupIndex) {
        /** A content period. */
        constructor(windowSequenceNumber: Long, periodUid: Any?) : this(periodUid, -1, -1, windowSequenceNumber, -1)

        /** A content period followed by the ad group nextAdGroupIndex. */
        constructor(nextAdGroupIndex: Int, windowSequenceNumber: Long, periodUid: Any?) :
            this(periodUid, -1, -1, windowSequenceNumber, nextAdGroupIndex)
    }
}
