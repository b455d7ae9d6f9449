package logging

import com.tencent.mars.xlog.Xlog

/** The one Xlog of the app: ThisApplication opens it. */
object LogHolder {
    @JvmField
    val xlog = Xlog()
}
