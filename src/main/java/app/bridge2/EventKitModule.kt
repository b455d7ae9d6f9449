/*
 * Exposes an "EventKit" bridge module with two methods: one writes a calendar event with optional
 * reminders, and one queries calendar events. Saving works synchronously through the calendar
 * content provider. When no calendar id is found, it first tries to create a local calendar, then
 * reads the id again before it inserts the event. The page always gets a JSON reply with code 0 on
 * success or code 2 on any missing input or failed insert. The query is handed to
 * CalendarQueryCoroutine inside the activity's lifecycle scope.
 */
package app.bridge2

import android.Manifest
import android.content.ContentValues
import android.net.Uri
import android.provider.CalendarContract
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.calendar.ZZCalendarManager
import app.util3.FragmentPermissionRequester
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.launch
import org.json.JSONObject
import web.JsApiResponder
import java.util.concurrent.TimeUnit

class EventKitModule(
    val activity: FragmentActivity,
    val permissionHelper: FragmentPermissionRequester
) : BaseJsApiModule("EventKit") {

    companion object {
        val CALENDAR_PERMISSIONS = arrayOf(
            Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR
        )
    }

    init {
        // The handler returns true on every path, so a failure reaches the page only through the
        // code in the JSON reply.
        registerHandler("saveCalendarEvent") {
            Log.i("EventKitModule", "saveCalendarEvent ${it.params}")
            // startDate must parse as a Long. A missing or non-numeric value such as "abc" becomes
            // null and gets code 2 without touching the calendar.
            when (val startDate = it.params["startDate"]?.toLongOrNull()) {
                null -> JsApiResponder.respond(true, it, JSONObject().put("code", 2))
                else -> {
                    when (val endDate = it.params["endDate"]?.toLongOrNull()) {
                        null -> {
                            //不插入日历事件
                            JsApiResponder.respond(true, it, JSONObject().put("code", 2))
                        }

                        else -> {
                            val title = it.params["title"] ?: ""
                            val description = it.params["notes"] ?: ""
                            // Alarms come as a comma-separated list in which entries that don't
                            // parse are dropped. For example, "-900000,x,-1800000" gives [-900000,
                            // -1800000], and a missing alarms value gives an empty list.
                            val notifyTimesActual = it.params["alarms"]
                                ?.split(",")
                                ?.mapNotNull(String::toLongOrNull)
                                ?: emptyList()
                            //账户不存在则创建
                            if (ZZCalendarManager.getCalendarId() != -1L) {
                                Log.i("ZZCalendarManager", "createCalendar id is exist")
                            } else {
                                // Inserting into the Calendars table needs the sync-adapter query
                                // parameters with a matching account name and type, which is why
                                // the URI below carries them.
                                val values = ContentValues()
                                values.put("account_name", "EXAMPLE")
                                values.put("account_type", "LOCAL")
                                values.put("name", "example_calendar")
                                values.put("calendar_displayName", "EXAMPLE")
                                values.put("calendar_access_level", CalendarContract.Calendars.CAL_ACCESS_OWNER)
                                values.put("ownerAccount", "owner@calendar.example")
                                values.put("calendar_timezone", "Asia/Shanghai")
                                val uri: Uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                                    .appendQueryParameter("caller_is_syncadapter", "true")
                                    .appendQueryParameter("account_name", "EXAMPLE")
                                    .appendQueryParameter("account_type", "LOCAL")
                                    .build()
                                val resultUri = ZZCalendarManager.context.contentResolver.insert(uri, values)
                                Log.i("ZZCalendarManager", "createCalendar finish url$uri  resultUri:$resultUri")
                            }
                            // The id is read again after the create attempt. If it is still -1,
                            // creation failed and no event is written.
                            val calendarId: Long = ZZCalendarManager.getCalendarId()
                            val inserted = if (calendarId == -1L) {
                                Log.i("ZZCalendarManager", "createCalendar id is not exist")
                                false
                            } else {
                                val values = ContentValues()
                                // The calendar provider treats dtstart and dtend as epoch
                                // milliseconds, and the raw parsed values are stored unchanged.
                                values.put("dtstart", startDate)
                                values.put("dtend", endDate)
                                values.put("title", title)
                                values.put("description", description)
                                values.put("calendar_id", calendarId)
                                values.put("eventTimezone", "Asia/Shanghai")
                                val uri = ZZCalendarManager.context.contentResolver
                                    .insert(CalendarContract.Events.CONTENT_URI, values)
                                // The new event's id is the last path segment of the returned URI.
                                // A null URI or a non-numeric segment counts as a failed insert.
                                val eventId = uri?.lastPathSegment?.toLongOrNull()
                                if (eventId != null) {
                                    for (notifyTime in notifyTimesActual) {
                                        val reminderValues = ContentValues()
                                        val unit = TimeUnit.MILLISECONDS
                                        // Reminder minutes are the negated alarm offset, truncated
                                        // toward zero. For example, -900000 ms gives 15 minutes
                                        // before the event, and 90000 ms gives -1.
                                        val offset = -notifyTime
                                        reminderValues.put("minutes", unit.toMinutes(offset))
                                        reminderValues.put("event_id", eventId)
                                        reminderValues.put("method", CalendarContract.Reminders.METHOD_ALERT)
                                        // A failed reminder insert is only logged, and the event
                                        // still counts as inserted.
                                        if (ZZCalendarManager.context.contentResolver
                                                .insert(CalendarContract.Reminders.CONTENT_URI, reminderValues) == null
                                        ) {
                                            Log.e("ZZCalendarManager", "insertEvent add notify fail time:$notifyTime")
                                        } else {
                                            Log.i(
                                                "ZZCalendarManager",
                                                "insertEvent add notify finish time:${unit.toMinutes(offset)}"
                                            )
                                        }
                                    }
                                    Log.i("ZZCalendarManager", "insertEvent finish insertResultUri:$uri")
                                    true
                                } else {
                                    Log.e("ZZCalendarManager", "insertEvent eventId is null uri:$uri")
                                    false
                                }
                            }
                            // Code 0 means the event row was created, and code 2 covers a missing
                            // calendar or a failed event insert.
                            if (inserted) {
                                val result = JSONObject()
                                result.put("code", 0)
                                JsApiResponder.respond(true, it, result)
                            } else {
                                val result = JSONObject()
                                result.put("code", 2)
                                JsApiResponder.respond(true, it, result)
                            }
                        }
                    }
                }
            }
            true
        }

        registerHandler("queryCalendarEvents") {
            Log.i("EventKitModule", "queryCalendarEvents ${it.params}")
            // The query runs asynchronously, so true is returned before any result reaches the
            // page.
            activity.lifecycleScope.launch {
                CalendarQueryCoroutine(this@EventKitModule, it).invokeSuspend()
            }
            true
        }
    }
}
