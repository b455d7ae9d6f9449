package util

import com.welrania.koko.app.ThisApplication

/**
 * Resource look-ups through the application, for code that holds no context of its own (dialog
 * factories, permission texts).
 */
object ResourceUtils {
    @JvmStatic
    fun dp2px(dp: Int): Int = (dp * ThisApplication.application.resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun getString(resId: Int): String = ThisApplication.application.getString(resId)
}
