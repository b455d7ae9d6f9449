package logging

import com.tencent.mars.xlog.Xlog

// the name CameraInitTask reads the app's Xlog under
object AppLogger {
    @JvmField
    val xlog: Xlog = LogHolder.xlog
}
