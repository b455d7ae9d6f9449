/*
 * Answers a page's calendar query. It first asks for calendar permission, then looks for a device
 * calendar instance whose start and end exactly equal the requested range, and replies with it as
 * JSON. invokeSuspend drives the flow and must run in a coroutine, because both the permission
 * request and queryEvent suspend. queryEvent reads the Instances table for the range, then reads
 * the Reminders table for the matched event.
 */
package app.bridge2

import android.app.Application
import android.content.ContentUris
import android.provider.CalendarContract
import app.calendar.CalendarEvent
import app.calendar.ZZCalendarManager
import app.json.JsonProvider
import app.util3.PermissionRequester
import com.tencent.mars.xlog.Log
import org.json.JSONObject
import web.JsApiRequest
import web.JsApiResponder
import java.util.concurrent.TimeUnit

/**
 * 查询日历事件协程，处理权限请求和事件查询
 */
class CalendarQueryCoroutine(
    val module: EventKitModule, val request: JsApiRequest
) {
    suspend fun invokeSuspend() {
        // A null permissionHelper is treated like a refused request: permissionGranted stays false
        // and the page gets the error reply.
        val permissionGranted = module.permissionHelper?.let { helper ->
            PermissionRequester.requestPermissions(
                helper, module.activity,
                module.activity.supportFragmentManager,
                EventKitModule.CALENDAR_PERMISSIONS
            )
        } == true

        if (!permissionGranted) {
            // Denial is sent as code 2 in a reply whose first argument is still true, and no
            // calendar data is read.
            val errorResult = JSONObject().apply {
                put("code", 2)
            }
            JsApiResponder.respond(true, request, errorResult)
            return
        }

        val application = ZZCalendarManager.context
        val startTime = request.params["startDate"]?.toLongOrNull() ?: 0L
        val endTime = request.params["endDate"]?.toLongOrNull() ?: 0L

        val event = queryEvent(application, startTime, endTime)
        // no event with that range answers an empty list
        event.let {
            val calendarEventModel = listOfNotNull(it)
            // EventsPayload wraps the list of zero or one event. The converter's JSON string is
            // parsed back because the responder takes a JSONObject.
            val eventsJson = JsonProvider.converter.toJson(EventsPayload(calendarEventModel))
            val responseJson = JSONObject(eventsJson)
            JsApiResponder.respond(true, request, responseJson)
        }
    }

    private suspend fun queryEvent(
        application: Application,
        startDateTime: Long,
        endDateTime: Long
    ): CalendarEvent? {
        // A calendar id of -1 stops the lookup before any content query, which yields the empty
        // list in invokeSuspend.
        val calendarId = ZZCalendarManager.getCalendarId()
        if (calendarId == -1L) {
            Log.i("ZZCalendarManager", "queryEvent id is not exist")
            return null
        }

        // Begin and end are appended as path ids, so the provider expands events into their
        // instances for that window. No projection or selection is passed.
        val instanceUriBuilder = CalendarContract.Instances.CONTENT_URI.buildUpon()
        ContentUris.appendId(instanceUriBuilder, startDateTime)
        ContentUris.appendId(instanceUriBuilder, endDateTime)

        application.contentResolver.query(
            instanceUriBuilder.build(),
            null,
            null,
            null,
            null
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                do {
                    val title = cursor.getString(cursor.getColumnIndex("title"))
                    val description = cursor.getString(cursor.getColumnIndex("description"))
                    // Example: for startDate 1000 and endDate 2000, an instance with dtstart 1000
                    // and dtend 2000 is returned, while one spanning 1000 to 2500 is skipped.
                    val eventStart = cursor.getLong(cursor.getColumnIndex("dtstart"))
                    val eventEnd = cursor.getLong(cursor.getColumnIndex("dtend"))

                    // The first instance with exactly the requested range is returned
                    if (startDateTime == eventStart && endDateTime == eventEnd) {
                        val eventId = cursor.getString(cursor.getColumnIndex("event_id"))
                        val reminderTimestamps = arrayListOf<Long>()

                        application.contentResolver.query(
                            CalendarContract.Reminders.CONTENT_URI,
                            arrayOf("minutes"),
                            "event_id = ?",
                            arrayOf(eventId.toString()),
                            null
                        )?.use { reminderCursor ->
                            if (reminderCursor.moveToFirst()) {
                                // For example, a 10-minute reminder becomes -600000, so each
                                // stored value is zero or negative.
                                do {
                                    // minutes before the start back to the millisecond offset the page saved
                                    reminderTimestamps.add(-TimeUnit.MINUTES.toMillis(reminderCursor.getLong(0)))
                                } while (reminderCursor.moveToNext())
                            }
                        }

                        // The requested times equal the matched instance's times, and reminders
                        // keep cursor order.
                        return CalendarEvent(
                            startDateTime,
                            endDateTime,
                            title,
                            description,
                            reminderTimestamps
                        )
                    }
                } while (cursor.moveToNext())
            }
        }
        // Reached when the cursor is null, is empty, or holds no exactly matching instance.
        return null
    }
}
