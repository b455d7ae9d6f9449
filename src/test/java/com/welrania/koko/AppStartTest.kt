/*
 * Drives the app's start under Robolectric through AppDriver and checks three things: what waits
 * for consent, what the web layer loads, and which lifecycle and input events the activity hands
 * to the Unity player. Each test begins with AppDriver.start, which first resets the shared
 * statics (ProtocolAgreement, ThirdPartyInit, UnityState, LaunchInfoHolder), so assertions on them
 * see only this test's effects. The consent test depends on order: the queued callbacks exist only
 * before agreement, and restart starts with agreed = false, so a second start without the dialog
 * proves the first start stored the agreement.
 */
package com.welrania.koko

import android.content.ComponentCallbacks2
import android.content.Intent
import android.content.res.Configuration
import android.view.KeyEvent
import android.view.MotionEvent
import app.consent.ProtocolAgreement
import app.launch.LaunchInfoHolder
import appcore.ThirdPartyInit
import com.unity3d.player.UnityPlayer
import com.welrania.app.kokoai.R
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.AppDriver
import unitybridge.UnityState
import web.WebFragment

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    /**
     * Reads the player as the content view's first child; the as? cast yields null when that child
     * is something else, which is how the tests tell that the player has not been added.
     */
    private fun AppDriver.player() = activity.getContentView().getChildAt(0) as? UnityPlayer

    @Test
    fun startWithoutConsentShowsSplashWebLayerAndDialogAndQueuesTheRest() {
        val app = AppDriver.start(agreed = false)
        // orEmpty covers listFiles returning null when the log directory was never made, so the
        // assertion below fails showing the names found instead of throwing.
        val logs = File(app.activity.filesDir, "log").listFiles().orEmpty().map { it.name }
        assertTrue(logs.toString(), logs.any { it.startsWith("koko_") })
        assertFalse(ThirdPartyInit.initialized)
        // TikTok tracking, the services and the Unity player wait for agreement
        assertEquals(3, ProtocolAgreement.pendingCallbacks.size)
        // The splash is checked on the window background, by the resource id the drawable was
        // created from.
        assertEquals(R.drawable.bg_splach, shadowOf(app.activity.window.decorView.background).createdFromResId)
        assertEquals(WebFragment.APP_URL, shadowOf(app.webView).lastLoadedUrl)
        assertTrue(app.texts().contains(app.activity.getString(R.string.user_protocol_title)))
        // Before agreement no player is attached, so player() gives null.
        assertEquals(null, app.player())
    }

    @Test
    fun consentRunsTheQueuedWorkOnceAndTheNextStartWaitsForNothing() {
        val app = AppDriver.start(agreed = false)
        // Tapping agree runs the queue that held three callbacks in the test above, leaving it
        // empty.
        app.tap(app.activity.getString(R.string.agree))
        assertEquals(0, ProtocolAgreement.pendingCallbacks.size)
        assertFalse(app.texts().contains(app.activity.getString(R.string.user_protocol_title)))
        // the player goes below the web layer
        assertTrue(app.player() != null)
        // Exactly two children, which is why player() can rely on index 0.
        assertEquals(2, app.activity.getContentView().childCount)
        // Unity's init is submitted from a background coroutine after the splash delay: wait in real
        // time (SystemClock is Robolectric's and stands still while the test sleeps)
        val end = System.nanoTime() + 5_000_000_000L
        // Polls every 20 ms for at most five seconds; a timeout shows as the assertion failing,
        // not a hang.
        while (!UnityState.initialized && System.nanoTime() < end) Thread.sleep(20)
        assertTrue(UnityState.initialized)

        // restart passes agreed = false, so the missing dialog and empty queue below can only come
        // from what the first start stored.
        val next = app.restart()
        // restart reset this flag before onCreate, so true here means init ran at start without
        // waiting.
        assertTrue(ThirdPartyInit.initialized)
        assertEquals(0, ProtocolAgreement.pendingCallbacks.size)
        assertTrue(next.player() != null)
        assertFalse(next.texts().contains(next.activity.getString(R.string.user_protocol_title)))
    }

    @Test
    fun jumpUrlAtLaunchOrInANewIntentLoadsInTheWebLayer() {
        // The extras are merged into the launcher intent, so jumpUrl reaches HomeActivity as on a
        // real launch.
        val app = AppDriver.start(extras = Intent().putExtra("jumpUrl", "https://webapp.example/event/1"))
        assertEquals("https://webapp.example/event/1", shadowOf(app.webView).lastLoadedUrl)
        assertEquals("https://webapp.example/event/1", LaunchInfoHolder.info.launchData)

        app.controller.newIntent(Intent().putExtra("jumpUrl", "https://webapp.example/event/2"))
        app.idle()
        assertEquals("https://webapp.example/event/2", shadowOf(app.webView).lastLoadedUrl)
        // An empty jumpUrl is ignored: the last loaded URL stays event/2.
        app.controller.newIntent(Intent().putExtra("jumpUrl", ""))
        app.idle()
        assertEquals("https://webapp.example/event/2", shadowOf(app.webView).lastLoadedUrl)
    }

    @Test
    fun unityHostForwardsEventsAndInputUnlessInputIsDisabled() {
        val app = AppDriver.start()
        val activity = app.activity
        val player = app.player()!!
        // Drops the calls made during startup, so the list below holds only what the following
        // lines forward.
        player.calls.clear()
        app.controller.pause().resume()
        activity.onWindowFocusChanged(true)
        activity.onConfigurationChanged(Configuration(activity.resources.configuration))
        activity.onLowMemory()
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN)
        // Three memory callbacks give two lowMemory entries in the expected list, so not all of
        // them reach the player.
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL)
        app.controller.newIntent(Intent())
        assertEquals(
            listOf("pause", "resume", "windowFocusChanged:true", "configurationChanged", "lowMemory", "lowMemory", "newIntent"),
            player.calls
        )

        val touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5f, 5f, 0)
        assertTrue(activity.onTouchEvent(touch))
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_A, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)))
        activity.setInputEnabled(false)
        assertFalse(activity.onTouchEvent(touch))
        assertFalse(activity.onGenericMotionEvent(touch))
        // Only the touch and key sent while input was on reach the player; the two after
        // setInputEnabled(false) return false and are not injected.
        assertEquals(2, player.injectedEvents.size)

        // back is handled on key up even with input disabled
        activity.onKeyUp(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertTrue(activity.isFinishing)
    }
}
