/*
 * Base activity that hosts a UnityPlayer in a full-screen FrameLayout and implements UnityView so
 * other code can steer it. The player is created in onCreate only once the user protocol is
 * agreed, directly or through a queued callback, and only while active is true. Until then, every
 * forwarding call meets a null player and does nothing. Lifecycle, memory, focus, configuration
 * and new-intent events are passed to the player, with Sentry breadcrumbs around destroy, pause
 * and resume. The active and inputEnabled flags control resuming and event injection.
 */
package com.welrania.koko.unity

import app.consent.ProtocolAgreement

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle

import com.welrania.app.kokoai.R
import com.unity3d.player.IUnityPlayerLifecycleEvents
import com.unity3d.player.UnityPlayer

import io.sentry.Breadcrumb
import io.sentry.Sentry
import io.sentry.SentryLevel

import java.lang.ref.WeakReference

import unitybridge.TouchArea
import unitybridge.UnityView

import unityholder.UnityViewHolder

open class UnityBaseActivity : AppCompatActivity(), IUnityPlayerLifecycleEvents, UnityView {
    /**
     * Created on first use, so getContentView returns the same layout for the whole life of the
     * activity.
     */
    private val contentLazy = lazy{FrameLayout(this@UnityBaseActivity)}

    private var unityPlayer: UnityPlayer? = null
    private var touchArea: TouchArea? = null
    /**
     * Remembers whether the last ACTION_DOWN landed in the touch area, so the later events of that
     * gesture get the same answer.
     */
    private var touchInside: Boolean = false
    private var inputEnabled: Boolean = true
    private var active: Boolean = true

    /**
     * The values are compared with raw screen coordinates in isInsideTouchArea.
     */
    override fun setTouchArea(left: Int, top: Int, width: Int, height: Int) {
        touchArea = TouchArea(left, top, width, height)
    }

    override fun forwardTouchEvent(event: MotionEvent) {
        onTouchEvent(event)
    }

    /**
     * Example: with left 100 and width 200, and the y values also in range, a down at rawX 250 is
     * inside. The moves that follow keep returning true even if they leave the area, until the
     * next down. With no area set, every non-null event counts as inside.
     */
    override fun isInsideTouchArea(event: MotionEvent?): Boolean {
        if (event == null)
            return false

        touchArea?.apply {
            if (event.action == MotionEvent.ACTION_DOWN)
                touchInside = event.rawX >= left && event.rawX <= (left + width) && event.rawY >= top && event.rawY <= (top + height)
            return touchInside
        }

        return true
    }

    /**
     * Resuming happens only if the activity is already RESUMED; otherwise onResume picks it up
     * later because it checks active. Deactivating pauses the player at once.
     */
    override fun setActive(active: Boolean) {
        this.active = active
        if (active && lifecycle.currentState === Lifecycle.State.RESUMED) {
            unityPlayer?.resume()
            unityPlayer?.requestFocus();
        } else if(!active)
            unityPlayer?.pause()
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (!inputEnabled)
            return super.dispatchKeyEvent(event)

        // Only ACTION_MULTIPLE key events go straight to Unity here, because down and up events
        // reach it through onKeyDown and onKeyUp. Without a player, the normal dispatch is used.
        return when (event.action) {
            KeyEvent.ACTION_MULTIPLE -> unityPlayer?.injectEvent(event) ?: super.dispatchKeyEvent(
                event
            )
            else -> super.dispatchKeyEvent(event)
        }
    }

    override fun setInputEnabled(inputEnabled: Boolean) {
        this.inputEnabled = inputEnabled
    }

    fun getContentView(): FrameLayout {
        return contentLazy.value
    }

    // Records a Unity lifecycle step in Sentry
    private fun addUnityBreadcrumb(category: String) {
        val breadcrumb = Breadcrumb()
        breadcrumb.category = category
        breadcrumb.message = ""
        breadcrumb.level = SentryLevel.INFO
        Sentry.addBreadcrumb(breadcrumb)
    }

    // Quit Unity
    override fun onDestroy() {
        addUnityBreadcrumb("unity.will_destroy")
        unityPlayer?.destroy()
        addUnityBreadcrumb("unity.finish_destroy")
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // setting a background image
        window.decorView.setBackgroundResource(R.drawable.bg_splach)
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // Copies the saved Unity bundle onto the intent so onSaveInstanceState can save it
            // again on the next recreation.
            savedInstanceState.getBundle("unity_bundle")?.let { intent.putExtra("unity_bundle", it) }
        }
        intent.putExtra("unity", intent.getStringExtra("unity"))

        getContentView().layoutParams =
            FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
        setContentView(getContentView())

        // Published as a weak reference so that holders of UnityViewHolder do not keep a destroyed
        // activity alive.
        UnityViewHolder.viewRef = WeakReference(this)

        // The player is added at index 0 so it sits below any views later added to the content
        // layout. If active is false here, or when the queued callback runs, no player is created,
        // and setActive does not create one later.
        if (ProtocolAgreement.isUserProtocolAgreed()) {
            if (this.active) {
                var player = UnityPlayer(this, this)
                getContentView().addView(player, 0)
                player.requestFocus()
                player.resume()
                this.unityPlayer = player
            }
        }else {
            // Same creation steps as above, deferred until ProtocolAgreement runs its pending
            // callbacks.
            ProtocolAgreement.pendingCallbacks.add{
                if (this.active) {
                    var player = UnityPlayer(this, this)
                    getContentView().addView(player, 0)
                    player.requestFocus()
                    player.resume()
                    this.unityPlayer = player
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        addUnityBreadcrumb("unity.will_pause")
        // Runs whatever the value of active, so a player that is already inactive is simply paused
        // again.
        unityPlayer?.pause()
        addUnityBreadcrumb("unity.finish_pause")
    }

    override fun onResume() {
        super.onResume()
        // A deactivated player stays paused across resumes until setActive(true) is called.
        if (active) {
            addUnityBreadcrumb("unity.will_resume")
            unityPlayer?.resume()
            unityPlayer?.requestFocus();
            addUnityBreadcrumb("unity.finish_resume")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the bundle that onCreate copied into the intent, so it survives repeated
        // recreation.
        outState.putBundle("unity_bundle",intent.getBundleExtra("unity_bundle"))
    }

    // Low memory consumed by Unity
    override fun onLowMemory() {
        super.onLowMemory()
        unityPlayer?.lowMemory()
    }

    // This ensures the layout will be correct.
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        unityPlayer?.configurationChanged(newConfig)
    }

    // Notify Unity of the focus change.
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        unityPlayer?.windowFocusChanged(hasFocus)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is handled before the input check, so it still works while input is disabled. When
        // input is enabled, the key up also goes to Unity.
        if(null != event && !event.isCanceled && event.keyCode == KeyEvent.KEYCODE_BACK) {
            this.onBackPressed()
        }
        if (!inputEnabled)
            return false

        return unityPlayer?.injectEvent(event) ?: false
    }

    // Pass any touch events to Unity Player
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Like the other injecting handlers, this returns false when input is disabled or no
        // player exists, which leaves the event unhandled.
        if (!inputEnabled)
            return false

        return unityPlayer?.injectEvent(event) ?: false
    }

    // Pass any gestures to Unity Player
    override fun onGenericMotionEvent(event: MotionEvent): Boolean {
        if (!inputEnabled)
            return false

        return unityPlayer?.injectEvent(event) ?: false
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (!inputEnabled)
            return false

        return unityPlayer?.injectEvent(event) ?: false
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent comes first so that getIntent, which onSaveInstanceState reads, already
        // returns the new intent when the player receives it.
        setIntent(intent)
        unityPlayer?.newIntent(intent)
    }

    override fun onUnityPlayerQuitted() {
    }

    override fun onUnityPlayerUnloaded() {
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // Only the running-critical level counts as low memory for Unity; other trim levels are
        // ignored.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL)
            unityPlayer?.lowMemory()
    }
}
