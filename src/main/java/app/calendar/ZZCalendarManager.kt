package app.calendar

import android.app.Application
import android.provider.CalendarContract
import com.tencent.mars.xlog.Log
import com.welrania.koko.app.ThisApplication

/**
 * The app's own local calendar, which EventKitModule creates under the account "EXAMPLE" (LOCAL).
 */
object ZZCalendarManager {

    val context: Application
        get() = ThisApplication.application

    /** The id of the app's calendar, or -1 when there is none yet. */
    fun getCalendarId(): Long {
        context.contentResolver.query(
            CalendarContract.Calendars.CONTENT_URI,
            arrayOf(CalendarContract.Calendars._ID),
            "${CalendarContract.Calendars.ACCOUNT_NAME} = ? AND ${CalendarContract.Calendars.ACCOUNT_TYPE} = ?",
            arrayOf("EXAMPLE", CalendarContract.ACCOUNT_TYPE_LOCAL),
            null
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                return cursor.getLong(0)
            }
        }
        Log.i("ZZCalendarManager", "no app calendar")
        return -1L
    }
}
