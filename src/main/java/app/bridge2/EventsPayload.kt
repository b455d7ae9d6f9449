package app.bridge2

import app.calendar.CalendarEvent

class EventsPayload(
    @field:mb.b("events") val events: List<CalendarEvent>
)
