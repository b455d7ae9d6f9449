package app.bridge2

import android.util.Base64
import android.view.MotionEvent
import com.unity3d.player.UnityPlayer
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Random
import java.util.zip.ZipInputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testsupport.AppDriver
import unity.UnityRegistry

@RunWith(RobolectricTestRunner::class)
class UnityLoggerModulesTest {

    /**
     * The player is taken as the first child of the activity's content view, and the cast throws
     * if another view sits at index 0.
     */
    private fun AppDriver.player() = activity.getContentView().getChildAt(0) as UnityPlayer

    /**
     * The three fields are joined into one string, for example "u true {"event":"loaded"}".
     */
    private fun AppDriver.Answer.text() = "$callbackId $success $data"

    @Test
    fun unityMessagesReachThePageAsJsonAndOthersAreDropped() {
        val app = AppDriver.start()
        // Registers callback id "u" as the target for messages from Unity. Of the three messages
        // below, only the JSON one is expected to reach the page; "not json" and null produce no
        // answer.
        app.call("mvpjsbridge://Unity/addUnityCallback?callbackId=u")
        UnityRegistry.sendMessage("{\"event\":\"loaded\"}")
        UnityRegistry.sendMessage("not json")
        UnityRegistry.sendMessage(null)
        app.idle()
        assertEquals(listOf("u true {\"event\":\"loaded\"}"), app.answers().map { it.text() })
    }

    @Test
    fun sendToUnityQueuesUntilUnityIsReadyAndAlwaysAnswersCodeZero() {
        val app = AppDriver.start()
        // The data parameter is the URL-encoded {"id":7}. Unity is not ready yet, yet the call
        // still answers code 0 at once and nothing reaches UnityPlayer.
        val first = app.call("mvpjsbridge://Unity/sendToUnity?cmd=OnLoadModel&data=%7B%22id%22%3A7%7D&callbackId=1")
        app.call("mvpjsbridge://Unity/sendToUnity?cmd=OnClearSkybox&callbackId=2")
        assertEquals(listOf("1 true {\"code\":0}"), first.map { it.text() })
        assertTrue(UnityPlayer.sentMessages.isEmpty())

        // Once Unity is ready, the two queued commands go out in their original order, ahead of
        // the one sent afterwards. A command without data is sent with an empty string, hence the
        // trailing space in "OnClearSkybox ".
        UnityRegistry.onReady()
        app.call("mvpjsbridge://Unity/sendToUnity?cmd=OnCleanCurModel&data=now&callbackId=3")
        assertEquals(
            listOf("KokoSendMessage OnLoadModel {\"id\":7}", "KokoSendMessage OnClearSkybox ", "KokoSendMessage OnCleanCurModel now"),
            UnityPlayer.sentMessages.map { it.joinToString(" ") }
        )
        assertEquals(3, app.answers().size)
    }

    @Test
    fun touchActivityAndSceneFollowThePage() {
        val app = AppDriver.start()
        val player = app.player()
        val touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0)
        app.call("mvpjsbridge://Unity/enableUnityTouch?is_enable=false&callbackId=1")
        assertFalse(app.activity.onTouchEvent(touch))
        app.call("mvpjsbridge://Unity/enableUnityTouch?is_enable=true&callbackId=2")
        assertTrue(app.activity.onTouchEvent(touch))

        // Clearing drops the calls made while the activity started, so only the pause and resume
        // caused by the two bridge calls are compared.
        player.calls.clear()
        app.call("mvpjsbridge://Unity/resumeUnity?is_resume=false&callbackId=3")
        app.call("mvpjsbridge://Unity/resumeUnity?is_resume=true&callbackId=4")
        assertEquals(listOf("pause", "resume"), player.calls)
        // while the activity is paused, resuming waits for the activity's own resume
        app.controller.pause()
        player.calls.clear()
        app.call("mvpjsbridge://Unity/resumeUnity?is_resume=true&callbackId=5")
        assertEquals(emptyList<String>(), player.calls)

        UnityRegistry.onSceneChanged("room")
        assertEquals(listOf("6 true {\"scene\":\"room\"}"), app.call("mvpjsbridge://Unity/getUnityScene?callbackId=6").map { it.text() })
    }

    @Test
    @Config(qualifiers = "xhdpi")
    fun touchesStartingInsideTheUnityAreaGoToUnityOthersStayWithThePage() {
        // The xhdpi qualifier gives density 2, which is why the page pixels in the comment below
        // are doubled.
        val app = AppDriver.start()
        val injected = app.player().injectedEvents
        // page pixels: 100x50 at left 10, top 200; xhdpi doubles them: x 20..220, y 400..500
        app.call("mvpjsbridge://Unity/setUnityArea?width=100&height=50&top=200&left=10&callbackId=1")
        fun touch(x: Float, y: Float) = app.webView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        // (30, 410) lies inside x 20..220 and y 400..500, so it is injected.
        touch(30f, 410f)
        assertEquals(1, injected.size)
        // (410, 30) is outside on both axes, and (230, 410) is 10 pixels right of the edge at 220,
        // so the count stays 1.
        touch(410f, 30f)
        touch(230f, 410f)
        assertEquals(1, injected.size)
    }

    @Test
    fun loggerWritesTheLineAtItsLevelToTheAppLog() {
        val app = AppDriver.start()
        // Per the assertions below, level 3 writes a [W] line and level 5 an [F] line. The message
        // arrives percent-decoded as "slow frame".
        app.call("mvpjsbridge://Logger/logger?level=3&tag=page&msg=slow%20frame&callbackId=1")
        app.call("mvpjsbridge://Logger/logger?level=5&tag=page&msg=crashed&callbackId=2")
        // below the app's log level (info)
        app.call("mvpjsbridge://Logger/logger?level=1&tag=page&msg=noise&callbackId=3")
        val log = todaysLog(app).readText()
        // The pattern accepts the bracketed field between the level mark and the tag without
        // checking its content.
        assertTrue(log, Regex("""\[W]\[[^]]+]\[page] slow frame""").containsMatchIn(log))
        assertTrue(log, log.contains("[F]") && log.contains("[page] crashed"))
        assertFalse(log.contains("[page] noise"))
    }

    @Test
    fun getLoggerFileAnswersTheZippedLogsOfTheRangeInChunks() {
        val app = AppDriver.start()
        // incompressible content, so the Base64 of the zip takes two chunks
        val big = File(File(app.activity.filesDir, "log"), "koko_20200101.xlog")
        // Seeded random bytes barely compress. The zip therefore stays near 900,000 bytes, and its
        // Base64 of about 1,200,000 characters exceeds one 1,024,000-character chunk.
        big.writeBytes(ByteArray(900_000).also { Random(1).nextBytes(it) })
        app.call("mvpjsbridge://Logger/logger?level=2&tag=page&msg=today&callbackId=1")
        val now = (System.currentTimeMillis() / 1000).toInt()

        app.call("mvpjsbridge://Logger/getLoggerFile?startTime=${now - 3600}&endTime=${now + 3600}&callbackId=today")
        val today = app.awaitAnswers(1)
        assertEquals(listOf("today true"), today.map { "${it.callbackId} ${it.data.getBoolean("resultIsEnd")}" })
        assertEquals(listOf(todaysLog(app).name), zipEntries(today.joinToString("") { it.data.getString("resultStr") }).keys.toList())

        // This is midnight of the date in the old file's name, in the default time zone, so a
        // 60-second window from it selects only that file.
        val jan1 = (SimpleDateFormat("yyyyMMdd", Locale.US).parse("20200101")!!.time / 1000).toInt()
        app.call("mvpjsbridge://Logger/getLoggerFile?startTime=$jan1&endTime=${jan1 + 60}&callbackId=old")
        // awaitAnswers counts every answer so far, so dropping the first leaves this request's two
        // chunks. The first is full at 1,024,000 characters with resultIsEnd false; the last has
        // true.
        val old = app.awaitAnswers(3).drop(1)
        assertEquals(listOf(1_024_000, false, true), listOf(old[0].data.getString("resultStr").length) + old.map { it.data.getBoolean("resultIsEnd") })
        assertEquals(900_000, zipEntries(old.joinToString("") { it.data.getString("resultStr") })["koko_20200101.xlog"])

        // The first 1000 seconds of 1970 match no file, so the single answer fails with errCode
        // -1.
        app.call("mvpjsbridge://Logger/getLoggerFile?startTime=0&endTime=1000&callbackId=none")
        assertEquals(listOf("none false {\"errCode\":-1,\"errMsg\":\"not find log\"}"), app.awaitAnswers(4).drop(3).map { it.text() })
    }

    private fun todaysLog(app: AppDriver) =
        File(File(app.activity.filesDir, "log"), "koko_${SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())}.xlog")

    // entry name to size
    private fun zipEntries(base64: String): Map<String, Int> {
        val zip = ZipInputStream(Base64.decode(base64, Base64.NO_WRAP).inputStream())
        // generateSequence stops when nextEntry returns null. readBytes reads only to the end of
        // the current entry, giving its uncompressed size, and a repeated name keeps the last
        // size.
        return generateSequence { zip.nextEntry }.associate { it.name to zip.readBytes().size }
    }
}
