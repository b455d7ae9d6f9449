/*
 * Drives the Permission bridge module through the web view's client and checks its answers, its
 * rationale and denial dialogs, the system prompt and the settings screens it opens. start() gives
 * each test a new app, and call keeps only answers whose callbackId is the method name, so calls
 * to different methods stay apart. answerPrompt stands in for the person at the system prompt: it
 * grants what was asked, when granting, before returning the result. resume() runs the pause and
 * resume on which the module resends its list and answers calls left waiting on settings.
 */
package com.welrania.koko.web.plugin

import android.Manifest.permission.CAMERA
import android.Manifest.permission.READ_CALENDAR
import android.Manifest.permission.READ_MEDIA_IMAGES
import android.Manifest.permission.READ_MEDIA_VIDEO
import android.Manifest.permission.RECORD_AUDIO
import android.Manifest.permission.WRITE_CALENDAR
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.AppDriver

@RunWith(RobolectricTestRunner::class)
class PermissionModuleTest {

    private lateinit var app: AppDriver
    /**
     * A getter, so it always reads the shadow of the activity the current app holds.
     */
    private val started get() = shadowOf(app.activity)

    @Before
    fun start() {
        app = AppDriver.start()
    }

    private fun call(method: String, query: String = "") =
        app.call("mvpjsbridge://Permission/$method?${query}callbackId=$method").filter { it.callbackId == method }

    /**
     * E.g. change("cameraPermission") sends
     * permission=cameraPermission&isOpen=true&needDialog=false& before the callbackId.
     */
    private fun change(permission: String, isOpen: Boolean = true, needDialog: Boolean = false) =
        call("changePermission", "permission=$permission&isOpen=$isOpen&needDialog=$needDialog&")

    private fun grant(vararg permissions: String) = shadowOf(app.activity.application).grantPermissions(*permissions)

    /**
     * Passes only if no activity was started for a result, that is, no system prompt was shown.
     */
    private fun noPrompt() = assertNull(started.peekNextStartedActivityForResult())

    /** The system prompt: what it asks for, then the person's answer. */
    private fun answerPrompt(granted: Boolean): List<String> {
        // Takes the pending start for a result; this fails if the module asked for nothing.
        val prompt = started.nextStartedActivityForResult.intent
        // The prompt may also sit in the plain start queue; taking it there too keeps later
        // nextStartedActivity reads on the next start, such as the settings screen.
        if (started.peekNextStartedActivity() == prompt) started.nextStartedActivity
        val asked = prompt.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")!!
        // Granting before the result is delivered makes any later check agree with the answer.
        if (granted) grant(*asked)
        // One result per asked permission, all granted or all denied.
        val results = IntArray(asked.size) {
            if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        }
        started.receiveResult(prompt, Activity.RESULT_OK, Intent()
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results))
        // Lets the module handle the result and post its answer before the caller reads answers().
        app.idle()
        return asked.toList()
    }

    private fun resume() {
        app.controller.pause().resume()
        app.idle()
    }

    private fun notifications(enabled: Boolean) = shadowOf(
        app.activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    ).setNotificationsEnabled(enabled)

    @Test
    fun permissionListIsSentNowAndOnEveryResume() {
        // setPermissionCallback answers at once with the full list, all off since nothing is
        // granted yet.
        val first = call("setPermissionCallback").single().data.getJSONArray("permissionInfo")
        assertEquals(
            "[{\"permissionName\":\"filePermission\",\"permissionIsOpen\":false}," +
                "{\"permissionName\":\"cameraPermission\",\"permissionIsOpen\":false}," +
                "{\"permissionName\":\"calendarEventPermission\",\"permissionIsOpen\":false}," +
                "{\"permissionName\":\"recordAudioPermission\",\"permissionIsOpen\":false}]",
            first.toString()
        )
        grant(CAMERA)
        resume()
        // Read from every answer, because the resend comes from resume, not from a call.
        val again = app.answers().filter { it.callbackId == "setPermissionCallback" }
        assertEquals(2, again.size)
        // Index 1 is the camera entry, now on after the grant.
        assertEquals(true, again[1].data.getJSONArray("permissionInfo").getJSONObject(1).getBoolean("permissionIsOpen"))
    }

    @Test
    fun checkPermissionReadsGrantsAndNotifications() {
        assertEquals(false, call("checkPermission", "permission=recordAudioPermission&").single().data.getBoolean("isOpen"))
        grant(RECORD_AUDIO)
        assertEquals(true, call("checkPermission", "permission=recordAudioPermission&").single().data.getBoolean("isOpen"))
        // Push reads as on without any grant: notifications stay enabled until switched off on the
        // next line.
        assertEquals(true, call("checkPermission", "permission=pushPermission&").single().data.getBoolean("isOpen"))
        notifications(false)
        assertEquals(false, call("checkPermission", "permission=pushPermission&").single().data.getBoolean("isOpen"))
    }

    @Test
    fun changePermissionAsksThroughRationaleAndPromptForWhatIsMissingAndAnswersOnce() {
        // from Android 13 the legacy storage pair is never granted, so only the media pair is asked for
        assertTrue(change("filePermission").isEmpty())
        assertTrue(app.texts().containsAll(listOf("Koko wants to use your storage", "Cancel", "Allow")))
        app.tap("Allow")
        assertEquals(listOf(READ_MEDIA_IMAGES, READ_MEDIA_VIDEO), answerPrompt(granted = true))
        // The whole exchange ends in exactly one changePermission answer.
        assertEquals(true, app.answers().single { it.callbackId == "changePermission" }.data.getBoolean("isOpen"))

        // all granted: answered at once, with no dialog and no prompt
        assertEquals(true, change("filePermission").single().data.getBoolean("isOpen"))
        noPrompt()

        // cancel on the rationale: answered now, without asking the system
        assertTrue(change("cameraPermission").isEmpty())
        app.tap("Cancel")
        // The last answer is the one Cancel produced.
        assertEquals(false, app.answers().last().data.getBoolean("isOpen"))
        noPrompt()
    }

    @Test
    fun everyPermissionTheModuleAsksForIsDeclared() {
        val declared = app.activity.packageManager
            .getPackageInfo(app.activity.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!.toList()
        // Joins the module's four lists; any name missing from the manifest shows up in the
        // failure message.
        val asked = with(PermissionModule) { storagePermissions + cameraPermissions + calendarPermissions + recordAudioPermissions }
        assertEquals(emptyList<String>(), asked.filter { it !in declared })
    }

    @Test
    fun denialShowsTheDenialDialogWhoseCancelAnswersNowAndSettingsAtTheNextResume() {
        // With needDialog, a refused prompt leads to the denial dialog checked below.
        change("cameraPermission", needDialog = true)
        app.tap("Allow")
        answerPrompt(granted = false)
        assertTrue(app.texts().containsAll(listOf("Koko wants to use your camera", "Camera access is off. Turn it on in the settings.")))
        // Counts answers first, so only the answer the Cancel tap produced is checked.
        val before = app.answers().size
        app.tap("Cancel")
        assertEquals(false, app.answers().drop(before).single().data.getBoolean("isOpen"))

        change("calendarEventPermission", needDialog = true)
        app.tap("Allow")
        answerPrompt(granted = false)
        assertTrue(app.texts().containsAll(listOf("Koko wants to use your calendar", "Calendar access is off. Turn it on in the settings.")))
        // Go to settings opens the app details screen and leaves the call unanswered until the
        // next resume.
        app.tap("Go to settings")
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.nextStartedActivity.action)
        val waiting = app.answers().size
        grant(READ_CALENDAR, WRITE_CALENDAR) // turned on in the settings
        resume()
        // On resume the waiting call is answered with the permission's state now.
        assertEquals(true, app.answers().drop(waiting).single { it.callbackId == "changePermission" }.data.getBoolean("isOpen"))
    }

    @Test
    fun closingAPermissionOpensTheAppSettingsAndAnswersNothing() {
        // isOpen = false opens the app details settings for this package and answers nothing now.
        assertTrue(change("calendarEventPermission", isOpen = false).isEmpty())
        val settings = started.nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:" + app.activity.packageName, settings.dataString)
        // Even after resume no answer comes, unlike a denied permission whose settings path
        // answers on return.
        resume()
        assertTrue(app.answers().none { it.callbackId == "changePermission" })
    }

    @Test
    fun pushPermissionAnswersAtOnceWhenOnAndThroughTheGuideWhenOff() {
        // Notifications start enabled, so the answer comes at once.
        assertEquals(true, change("pushPermission").single().data.getBoolean("isOpen"))

        notifications(false)
        // With notifications off, a guide dialog shows instead and the answer waits.
        assertTrue(change("pushPermission").isEmpty())
        assertTrue(app.texts().containsAll(listOf("Turn on notifications", "Cancel", "Go to settings")))
        app.tap("Cancel")
        assertEquals(false, app.answers().last().data.getBoolean("isOpen"))
        // Cancel both answers false and closes the guide.
        assertTrue(app.texts().none { it == "Turn on notifications" })

        val before = app.answers().size
        change("pushPermission")
        app.tap("Go to settings")
        val settings = started.nextStartedActivity
        // The guide opens the notification settings, naming the package in EXTRA_APP_PACKAGE.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.action)
        assertEquals(app.activity.packageName, settings.getStringExtra(Settings.EXTRA_APP_PACKAGE))
        // Nothing is answered yet: the call waits for the return from settings.
        assertEquals(before, app.answers().size)
        notifications(true)
        resume()
        // Resume with notifications back on gives exactly one answer, true.
        assertEquals(true, app.answers().drop(before).single().data.getBoolean("isOpen"))
    }
}
