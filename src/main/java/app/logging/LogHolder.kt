package app.logging

import com.tencent.mars.xlog.Xlog

// the name FcmTokenListener reads the app's Xlog under
object LogHolder {
    @JvmField
    val logger: Xlog = logging.LogHolder.xlog
}
