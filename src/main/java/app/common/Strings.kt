package app.common

import androidx.annotation.StringRes
import com.welrania.koko.app.ThisApplication

/** A string resource of the app, for code that holds no Context. */
fun _s(@StringRes resId: Int): String = ThisApplication.application.getString(resId)
