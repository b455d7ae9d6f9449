// Stands in for the Facebook SDK's UserSettingsManager (obfuscated com.facebook.o_2): the auto-log setting.
package com.facebook

object o_2 {
    @JvmField
    var autoLogAppEventsEnabled = true

    @JvmStatic
    fun c(): Boolean = autoLogAppEventsEnabled
}
