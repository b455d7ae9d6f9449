package app.calendar

import com.google.gson.annotations.SerializedName

// One event as the page gets it back: the names it saved the event with (saveCalendarEvent).
data class CalendarEvent(
    @SerializedName("startDate") val start: Long,
    @SerializedName("endDate") val end: Long,
    @SerializedName("title") val title: String?,
    @SerializedName("notes") val description: String?,
    @SerializedName("alarms") val alarms: ArrayList<Long>,
)
