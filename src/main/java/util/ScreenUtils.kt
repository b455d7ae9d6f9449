package util

import com.welrania.koko.app.ThisApplication

object ScreenUtils {
    /** Page (CSS) pixels to device pixels. */
    fun scale(px: Int): Int =
        (px * ThisApplication.application.resources.displayMetrics.density + 0.5f).toInt()
}
