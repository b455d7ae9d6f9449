package app.mireren

import mireren.MirerenManager

object MirerenTag {
    /**
     * Built once from this object's simple class name when it is first loaded.
     */
    val TAG = "Mireren: ${MirerenTag::class.java.simpleName}"
    var config: MirerenManager? = null
}
