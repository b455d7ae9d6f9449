// Stands in for media3-common's Util (SDK_INT, intToStringMaxRadix), Assertions.checkArgument and TimestampAdjuster under the inlined names.
package common

import android.os.Build

object CommonUtils {
    @JvmField
    val sdkVersion: Int = Build.VERSION.SDK_INT

    @JvmStatic
    fun keyOf(i: Int): String = Integer.toString(i, Character.MAX_RADIX)
}

object Conditions {
    @JvmStatic
    fun checkArgument(expression: Boolean) {
        if (!expression) throw IllegalArgumentException()
    }
}

class TimeOffset(@JvmField val firstSampleTimestampUs: Long)
