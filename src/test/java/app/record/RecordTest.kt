/*
 * Drives the page's recordingScreen bridge command through AppDriver, acting out the user's
 * consent and the started service under Robolectric. startRecording holds the steps a start needs:
 * the start call, the capture consent result, creating the service, advancing the looper, then
 * waiting for the delayed answer. The tests check the answers' codes and messages, the folder and
 * name pattern of the recording, and how stop renames the file. They also check the prompt shown
 * when the microphone permission is missing.
 */
package app.record

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import app.bridge2.CommonJsApiModule
import com.welrania.app.kokoai.R
import com.welrania.koko.record.ScreenRecordingService
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import testsupport.AppDriver

@RunWith(RobolectricTestRunner::class)
class RecordTest {

    /**
     * Sends one command with callback id r and returns the data bundles of the answers that came
     * back at once. A start waiting for consent returns none.
     */
    private fun AppDriver.record(query: String) = call("mvpjsbridge://Common/recordingScreen?$query&callbackId=r").map { it.data }

    /** Starts a recording as the person and the system would; returns the file it records to. */
    private fun AppDriver.startRecording(): Pair<File, ServiceController<ScreenRecordingService>> {
        // Answers are counted first so that awaitAnswers can wait for exactly one more.
        val before = answers().size
        assertEquals(0, record("action=start").size)
        // the person allows the screen capture; the system then runs the service the recorder started
        val capture = shadowOf(activity).nextStartedActivityForResult
        // The consent request goes out with request code 1.
        assertEquals(1, capture.requestCode)
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, Intent())
        // The service is built from the intent the app started, so it gets the same extras.
        val service = Robolectric.buildService(ScreenRecordingService::class.java, shadowOf(activity.application).nextStartedService).create()
        // Moves the main looper on 300 ms so that work posted during start runs and the answer is
        // sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        val answer = awaitAnswers(before + 1).last().data
        assertEquals(0, answer.getInt("code"))
        assertEquals("Start recording...", answer.getString("message"))
        assertNotNull(shadowOf(service.get()).lastForegroundNotification)
        val recorder = (webFragment.viewModelLazy.moduleRegistry.modules["Common"] as CommonJsApiModule).recorder
        // what the device's recorder writes
        return File(recorder.outputPath).apply { writeText("frames") } to service
    }

    @Test
    fun startsRecordsAndStopsUnderTheNewName() {
        val app = AppDriver.start()
        // Granted up front so that start skips the microphone prompt.
        shadowOf(app.activity.application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val (file, service) = app.startRecording()
        assertEquals(File(app.activity.filesDir, "KOKO/record"), file.parentFile)
        assertTrue(file.name.matches(Regex("screen_recording_\\d+\\.mp4")))
        // A second start while recording is answered with a refusal message.
        assertEquals("already start record", app.record("action=start").single().getString("message"))

        val stopped = app.record("action=stop&fileName=clip.mp4").single()
        assertEquals(0, stopped.getInt("code"))
        // Stop renames the file to fileName inside the same folder and reports the new absolute
        // path.
        assertEquals(File(file.parentFile, "clip.mp4").absolutePath, stopped.getString("fileUrl"))
        service.destroy()
        // Once stopped and the service is torn down, a further stop is answered with an error
        // message.
        assertEquals("recorder is not start", app.record("action=stop").single().getString("message"))

        // a name leading out of the recordings folder keeps the recorded path
        val (second, service2) = app.startRecording()
        // The query value decodes to ../out.mp4.
        assertEquals(second.absolutePath, app.record("action=stop&fileName=..%2Fout.mp4").single().getString("fileUrl"))
        service2.destroy()
    }

    @Test
    fun asksForTheMicrophoneFirst() {
        val app = AppDriver.start()
        // No permission was granted here, so start shows the reason text and makes no capture
        // request.
        app.record("action=start")
        assertTrue(app.texts().contains(app.activity.getString(R.string.req_mic_permission_reason)))
        assertNull(shadowOf(app.activity).nextStartedActivityForResult)
        // a denied microphone answers the start
        app.tap(app.activity.getString(R.string.cancel))
        // The cancel tap gives the only answer.
        assertEquals("permission denied", app.answers().single().data.getString("message"))
    }
}
