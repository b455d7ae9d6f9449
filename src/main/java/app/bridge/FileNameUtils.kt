package app.bridge

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger

object FileNameUtils {
    private val counter = AtomicInteger()

    /** A file name from the current time; the counter keeps two names made in one millisecond apart. */
    @JvmStatic
    fun createFileName(): String {
        val time = SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(Date())
        return "IMG_${time}_${counter.incrementAndGet()}"
    }
}
