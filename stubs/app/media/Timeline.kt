// Stands in for media3's Timeline and MediaPeriodId (the caller hands a timeline in).
package app.media

/** MediaPeriodId */
open class MediaPeriodId(
    @JvmField val periodUid: Any?,
    @JvmField val adGroupIndex: Int,
    @JvmField val adIndexInAdGroup: Int,
    @JvmField val windowSequenceNumber: Long,
    @JvmField val nextAdGroupIndex: Int
) {
    /** isAd() */
    fun isMediaPeriod(): Boolean = adGroupIndex != -1
}

abstract class Timeline {
    class Window {
        @JvmField var firstPeriodIndex = 0
        @JvmField var lastPeriodIndex = 0
    }

    class Period {
        @JvmField var uid: Any? = null
        @JvmField var windowIndex = 0
        @JvmField var positionInWindowUs = 0L
        @JvmField var adGroupTimesUs = LongArray(0)

        /**
         * Reads a plain array that starts empty, so any index throws until the array is set;
         * media3 reads the time from the period's ad playback state instead.
         */
        fun getAdGroupTimeUs(adGroupIndex: Int): Long = adGroupTimesUs[adGroupIndex]
    }

    abstract fun getWindowCount(): Int
    abstract fun getWindow(windowIndex: Int, window: Window): Window
    abstract fun getPeriod(periodIndex: Int, period: Period, setIds: Boolean): Period
    abstract fun getIndexOfPeriod(uid: Any?): Int
    abstract fun getUidOfPeriod(periodIndex: Int): Any?

    fun isEmpty(): Boolean = getWindowCount() == 0

    fun getPeriodByUid(uid: Any?, period: Period): Period = getPeriod(getIndexOfPeriod(uid), period, true)

    companion object {
        @JvmField
        val EMPTY: Timeline = object : Timeline() {
            override fun getWindowCount() = 0
            override fun getWindow(windowIndex: Int, window: Window) = throw IndexOutOfBoundsException()
            override fun getPeriod(periodIndex: Int, period: Period, setIds: Boolean) = throw IndexOutOfBoundsException()
            override fun getIndexOfPeriod(uid: Any?) = -1
            override fun getUidOfPeriod(periodIndex: Int) = throw IndexOutOfBoundsException()
        }
    }
}
