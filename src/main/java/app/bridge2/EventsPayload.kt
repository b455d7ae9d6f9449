/*
 * Wraps calendar events so Gson serializes them under the key "events".
 */
package app.bridge2

import app.calendar.CalendarEvent
import com.google.gson.annotations.SerializedName

class EventsPayload(
    @field:SerializedName("events") val events: List<CalendarEvent>
)
