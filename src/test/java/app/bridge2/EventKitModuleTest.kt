package app.bridge2

import android.Manifest
import android.provider.CalendarContract
import com.android.providers.calendar.CalendarProvider2
import com.welrania.app.kokoai.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.AppDriver

@RunWith(RobolectricTestRunner::class)
class EventKitModuleTest {
  /**
   * The start time is in epoch milliseconds, and the event lasts one hour (3,600,000 ms).
   */
  private val start = 1_800_000_000_000L
  private val end = start + 3_600_000L
  /**
   * The values are URL-encoded. notes decodes to "bring cake" and alarms to "-600000,-3600000",
   * which are offsets in milliseconds before the start.
   */
  private val event = "startDate=$start&endDate=$end&title=Launch&notes=bring%20cake&alarms=-600000%2C-3600000"

  // the device's calendar, as the system holds it
  private fun registerCalendar() = Robolectric.setupContentProvider(CalendarProvider2::class.java, CalendarContract.AUTHORITY)

  /**
   * Returns the JSON data of every answer to the call; the callback id is always 7.
   */
  private fun AppDriver.eventKit(method: String, query: String): List<JSONObject> =
    call("mvpjsbridge://EventKit/$method?$query&callbackId=7").map { it.data }

  @Test fun savesAnEventWithItsAlarmsInTheAppCalendar() {
    registerCalendar()
    val app = AppDriver.start()
    assertEquals("{\"code\":0}", app.eventKit("saveCalendarEvent", event).single().toString())
    val resolver = app.activity.contentResolver
    resolver.query(CalendarContract.Events.CONTENT_URI, null, null, null, null)!!.use {
      assertTrue(it.moveToFirst())
      assertEquals("Launch", it.getString(it.getColumnIndexOrThrow("title")))
      assertEquals("bring cake", it.getString(it.getColumnIndexOrThrow("description")))
    }
    resolver.query(CalendarContract.Reminders.CONTENT_URI, arrayOf("minutes"), null, null, "minutes")!!.use {
      // Reminders hold positive minutes, sorted by the query: the -600000 ms offset is 10 and the
      // -3600000 ms offset is 60.
      assertEquals(listOf(10L, 60L), generateSequence { if (it.moveToNext()) it.getLong(0) else null }.toList())
    }
    // a second event goes into the same calendar
    app.eventKit("saveCalendarEvent", event)
    // Saving again adds no calendar, because the calendar made by the first save is reused.
    resolver.query(CalendarContract.Calendars.CONTENT_URI, null, null, null, null)!!.use { assertEquals(1, it.count) }
  }

  @Test fun withoutACalendarOrWithoutBothDates() {
    val app = AppDriver.start()
    // no calendar provider on the device: the calendar cannot be made
    assertEquals(2, app.eventKit("saveCalendarEvent", event).single().getInt("code"))
    registerCalendar()
    // A missing date of either kind answers code 2 and, as the count below shows, writes no event.
    assertEquals(2, app.eventKit("saveCalendarEvent", event.replace("endDate=", "x=")).single().getInt("code"))
    assertEquals(2, app.eventKit("saveCalendarEvent", event.replace("startDate=", "x=")).single().getInt("code"))
    app.activity.contentResolver.query(CalendarContract.Events.CONTENT_URI, null, null, null, null)!!.use {
      assertEquals(0, it.count)
    }
  }

  @Test fun findsTheEventOfExactlyTheRangeWithItsAlarms() {
    registerCalendar()
    val app = AppDriver.start()
    shadowOf(app.activity.application).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
    app.eventKit("saveCalendarEvent", event)
    // A second event, 1 ms longer and titled Other, must not match the exact-range query.
    app.eventKit("saveCalendarEvent", event.replace("endDate=$end", "endDate=${end + 1}").replace("Launch", "Other"))
    val found = app.eventKit("queryCalendarEvents", "startDate=$start&endDate=$end").single()
    // Query answers give the alarms back in milliseconds, as they were saved, and take notes from
    // the event description.
    assertEquals(JSONObject("{events:[{startDate:$start,endDate:$end,title:Launch,notes:'bring cake'," +
      "alarms:[-600000,-3600000]}]}").toString(), found.toString())
    // no event of exactly that range: an empty list
    assertEquals("{\"events\":[]}", app.eventKit("queryCalendarEvents", "startDate=$start&endDate=${end + 2}").single().toString())
  }

  @Test fun aDeniedCalendarPermissionAnswersCode2() {
    registerCalendar()
    val app = AppDriver.start()
    // This test grants no calendar permission, so the query answers nothing at once; cancelling
    // the permission dialog then gives the code 2 answer.
    assertEquals(emptyList<JSONObject>(), app.eventKit("queryCalendarEvents", "startDate=$start&endDate=$end"))
    app.tap(app.activity.getString(R.string.cancel))
    assertEquals(2, app.answers().single().data.getInt("code"))
  }
}
