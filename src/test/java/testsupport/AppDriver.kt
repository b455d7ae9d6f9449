package testsupport

import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import app.consent.ProtocolAgreement
import app.bridge.MountedState
import app.launch.LaunchInfoHolder
import appcore.ThirdPartyInit
import androidx.core.content.FileProvider
import androidx.lifecycle.LiveData
import com.unity3d.player.UnityPlayer
import com.welrania.koko.HomeActivity
import com.welrania.koko.app.ThisApplication
import java.time.Duration
import org.json.JSONObject
import org.json.JSONTokener
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import state.WebState
import unity.UnityRegistry
import unityholder.UnityViewHolder
import unitybridge.UnityState
import web.WebFragment

/**
 * Runs the app under Robolectric as the system would, for tests and ./start (use it from a
 * RobolectricTestRunner test; robolectric.properties registers [ScriptRecordingWebView]):
 *
 *     val app = AppDriver.start()              // ThisApplication is up; HomeActivity from the launcher intent;
 *                                              // consent agreed by tapping "agree" (agreed = false: left open)
 *     app.activity, app.webFragment, app.webView
 *     app.call("mvpjsbridge://Unity/getUnityScene?callbackId=1")   // List<Answer> the page got meanwhile
 *     app.awaitAnswers(n)                      // answers so far, waiting for work off the main thread
 *     app.idle()                               // runs the main looper, delayed tasks included
 *     app.texts(); app.tap("Agree")            // what shows (activity and dialogs); tap a view by its text
 *     app.restart()                            // the next start, with what the app stored
 *
 * Every answer is the page-side call window.mvpJsBridgeCallback("<callbackId>", <success>, <json>).
 */
class AppDriver private constructor(val controller: ActivityController<HomeActivity>) {

    data class Answer(val callbackId: String, val success: Boolean, val data: JSONObject) {
        companion object {
            private val CALL = Regex("""^window\.mvpJsBridgeCallback\(("(?:[^"\\]|\\.)*"), (true|false), (.*)\)$""", RegexOption.DOT_MATCHES_ALL)

            fun parse(script: String): Answer? {
                val m = CALL.matchEntire(script) ?: return null
                val (id, ok, json) = m.destructured
                return Answer(JSONTokener(id).nextValue() as String, ok == "true", JSONObject(json))
            }
        }
    }

    val activity: HomeActivity get() = controller.get()
    val webFragment: WebFragment
        get() = activity.supportFragmentManager.fragments.first { it is WebFragment } as WebFragment
    val webView: WebView get() = webFragment.webView

    /** Hands [url] to the web view's client as the page's navigation would; returns the answers sent meanwhile. */
    fun call(url: String): List<Answer> {
        val before = answers().size
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, url)
        idle()
        return answers().drop(before)
    }

    fun answers(): List<Answer> =
        Shadow.extract<ScriptRecordingWebView>(webView).scripts.mapNotNull(Answer::parse)

    /** Waits (up to [timeoutMs]) until at least [count] answers have come, running the main looper. */
    fun awaitAnswers(count: Int, timeoutMs: Long = 10000): List<Answer> {
        val end = System.currentTimeMillis() + timeoutMs
        while (answers().size < count && System.currentTimeMillis() < end) {
            idle()
            Thread.sleep(10)
        }
        idle()
        return answers()
    }

    fun idle() {
        shadowOf(Looper.getMainLooper()).runToEndOfTasks()
    }

    /** Root views on screen, the activity's first, then the dialogs'. */
    fun roots(): List<View> =
        listOf(activity.window.decorView) +
            ShadowDialog.getShownDialogs().filter(Dialog::isShowing).mapNotNull { it.window?.decorView }

    fun texts(): List<String> = roots().flatMap { views(it) }
        .filter { it is TextView && it.isShown && it.text.isNotEmpty() }
        .map { (it as TextView).text.toString() }

    /** Taps the shown view whose text is [text], a second after the last tap (clicks are throttled). */
    fun tap(text: String) {
        val view = roots().flatMap { views(it) }.firstOrNull { it is TextView && it.isShown && it.text.toString() == text }
            ?: throw AssertionError("no view shows \"$text\"; on screen: ${texts()}")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.performClick()
        idle()
    }

    private fun views(v: View): List<View> =
        if (v is ViewGroup) listOf(v) + (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else listOf(v)

    /** Closes the app and starts it again as a new process would, with what it stored (e.g. consent). */
    fun restart(): AppDriver {
        controller.pause().stop().destroy()
        return start(agreed = false)
    }

    companion object {
        private var last: AppDriver? = null

        // a LiveData cannot be emptied through its API: set it back to how a new one starts
        private fun unset(data: LiveData<*>) {
            val type = LiveData::class.java
            type.getDeclaredField("mData").apply { isAccessible = true }
                .set(data, type.getDeclaredField("NOT_SET").apply { isAccessible = true }.get(null))
            type.getDeclaredField("mVersion").apply { isAccessible = true }.setInt(data, -1)
        }

        /**
         * Starts the app: ThisApplication, then HomeActivity from the launcher intent (plus [extras]);
         * with [agreed], agrees in the consent dialog as a person would.
         * Robolectric makes a new ThisApplication for each test but keeps one class loader, so the app's
         * objects outlive a test: they are first set back as a new process has them, and
         * ThisApplication.onCreate runs again on that state.
         */
        fun start(agreed: Boolean = true, extras: Intent? = null): AppDriver {
            // the last test's screen goes, as its process would have (it still observes the app's LiveData)
            last?.let { runCatching { it.controller.pause().stop().destroy() } }
            val app = RuntimeEnvironment.getApplication() as ThisApplication
            ProtocolAgreement.pendingCallbacks.clear()
            ThirdPartyInit.initialized = false
            UnityState.initialized = false
            UnityState.ready = false
            UnityState.scene = ""
            UnityState.pendingMessages.clear()
            UnityRegistry.listeners.clear()
            UnityViewHolder.viewRef = null
            UnityPlayer.sentMessages.clear()
            unset(WebState.urlLiveData)
            unset(WebState.showWebLiveData)
            MountedState.enabled = false
            LaunchInfoHolder.info.launchEvent = ""
            LaunchInfoHolder.info.launchData = ""
            // FileProvider keeps the roots it first saw (an earlier test's files dir) in a static
            FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.set(null, HashMap<String, Any>())
            app.onCreate()
            val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
                ?: throw AssertionError("no launcher activity")
            extras?.let { intent.putExtras(it) }
            val driver = AppDriver(Robolectric.buildActivity(HomeActivity::class.java, intent).setup())
            last = driver
            driver.idle()
            if (agreed) {
                driver.tap(app.getString(app.resources.getIdentifier("agree", "string", app.packageName)))
            }
            return driver
        }
    }
}
