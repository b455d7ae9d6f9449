package app.bridge2

import android.Manifest
import android.os.Looper
import android.provider.CalendarContract
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.util3.FragmentPermissionRequester
import com.android.providers.calendar.CalendarProvider2
import com.welrania.app.kokoai.R
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import testsupport.ScriptRecordingWebView
import web.JsApiRequest
import java.lang.ref.WeakReference

@RunWith(RobolectricTestRunner::class)
class EventKitModuleTest {
  private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
  private val webView = WebView(activity)
  private lateinit var module: EventKitModule
  private val start = 1_800_000_000_000L
  private val end = start + 3_600_000L
  private val event = mapOf("startDate" to "$start", "endDate" to "$end", "title" to "Launch", "notes" to "bring cake",
    "alarms" to "-600000,-3600000")

  @Before fun setUp() {
    val host = Fragment()
    val permissionHelper = FragmentPermissionRequester(host)
    activity.supportFragmentManager.beginTransaction().add(host, "host").commitNow()
    module = EventKitModule(activity, permissionHelper)
  }

  private fun registerCalendar() = Robolectric.setupContentProvider(CalendarProvider2::class.java, CalendarContract.AUTHORITY)

  // hands one call to the module and gives every answer the web view was asked to run
  private fun call(method: String, params: Map<String, String>): List<JSONObject> {
    module.handle(JsApiRequest(WeakReference(webView), "mvpjsbridge://EventKit/$method", "EventKit", method, "cb", params))
    shadowOf(Looper.getMainLooper()).idle()
    return answers()
  }

  private fun answers(): List<JSONObject> = Shadow.extract<ScriptRecordingWebView>(webView).scripts
    .map { JSONObject(it.substring(it.indexOf('{'), it.lastIndexOf(')'))) }
    .also { Shadow.extract<ScriptRecordingWebView>(webView).scripts.clear() }

  @Test fun savesAnEventWithItsAlarmsInTheAppCalendar() {
    registerCalendar()
    assertEquals("{\"code\":0}", call("saveCalendarEvent", event).single().toString())
    val resolver = activity.contentResolver
    resolver.query(CalendarContract.Events.CONTENT_URI, null, null, null, null)!!.use {
      assertTrue(it.moveToFirst())
      assertEquals("Launch", it.getString(it.getColumnIndexOrThrow("title")))
      assertEquals(start, it.getLong(it.getColumnIndexOrThrow("dtstart")))
    }
    resolver.query(CalendarContract.Reminders.CONTENT_URI, arrayOf("minutes"), null, null, "minutes")!!.use {
      assertEquals(listOf(10L, 60L), generateSequence { if (it.moveToNext()) it.getLong(0) else null }.toList())
    }
    // a second event goes into the same calendar
    call("saveCalendarEvent", event)
    resolver.query(CalendarContract.Calendars.CONTENT_URI, null, null, null, null)!!.use { assertEquals(1, it.count) }
  }

  @Test fun withoutACalendarOrWithoutBothDates() {
    // no calendar provider on the device: the calendar cannot be made
    assertEquals(2, call("saveCalendarEvent", event).single().getInt("code"))
    registerCalendar()
    assertEquals(emptyList<JSONObject>(), call("saveCalendarEvent", event - "endDate"))
    assertEquals(emptyList<JSONObject>(), call("saveCalendarEvent", event - "startDate"))
    activity.contentResolver.query(CalendarContract.Events.CONTENT_URI, null, null, null, null)!!.use {
      assertEquals(0, it.count)
    }
  }

  @Test fun findsTheEventOfExactlyTheRangeWithItsAlarms() {
    registerCalendar()
    shadowOf(activity.application).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
    call("saveCalendarEvent", event)
    call("saveCalendarEvent", event + ("endDate" to "${end + 1}") + ("title" to "Other"))
    val found = call("queryCalendarEvents", mapOf("startDate" to "$start", "endDate" to "$end")).single()
    assertEquals(JSONObject("{events:[{startDate:$start,endDate:$end,title:Launch,notes:'bring cake'," +
      "alarms:[-600000,-3600000]}]}").toString(), found.toString())
  }

  @Test fun aDeniedCalendarPermissionAnswersCode2() {
    registerCalendar()
    assertEquals(emptyList<JSONObject>(), call("queryCalendarEvents", mapOf("startDate" to "$start", "endDate" to "$end")))
    val dialog = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
    tap(dialog.dialog!!.window!!.decorView, activity.getString(R.string.cancel))
    shadowOf(Looper.getMainLooper()).idle()
    assertEquals(2, answers().single().getInt("code"))
  }

  private fun tap(view: View, text: String): Boolean = when {
    view is TextView && view.text.toString() == text -> view.performClick()
    view is android.view.ViewGroup -> (0 until view.childCount).any { tap(view.getChildAt(it), text) }
    else -> false
  }
}
