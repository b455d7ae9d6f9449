package app.mireren

import logging.FledgeManager
import mireren.MirerenManager

object MirerenTag {
    /**
     * Built once from this object's simple class name when it is first loaded.
     */
    @JvmField
    val TAG = "Mireren: ${MirerenTag::class.java.simpleName}"
    var config: MirerenManager? = null
    // The Facebook client keeps its debug logger here (set and read from Java).
    @JvmField
    var gpsDebugLogger: FledgeManager? = null
}
