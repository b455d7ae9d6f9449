package unitybridge

import android.os.Handler
import android.os.Looper
import com.tencent.mars.xlog.Log
import com.unity3d.player.UnityPlayer
import unityholder.UnityViewHolder

/**
 * The one Unity state: start-up (splash delay, init, pause) for ThisApplication, and readiness,
 * scene and the messages queued until Unity is ready for the Unity module.
 */
object UnityState {
    // how long the splash shows before Unity's init is submitted
    private const val DELAY_SHOW_SPLASH = 500L

    val instance: UnityState
        get() = this

    @Volatile
    var initialized = false

    @Volatile
    var ready = false

    @Volatile
    var scene = ""

    /** (cmd, data) sent by the page before Unity was ready, oldest first. */
    val pendingMessages = mutableListOf<Pair<String, String?>>()

    fun getDelayShowSplash(): Long = DELAY_SHOW_SPLASH

    fun submitInit() {
        Log.i("UnityState", "init submitted")
        initialized = true
    }

    // the player is paused through its host, on the main thread
    fun pause() {
        Handler(Looper.getMainLooper()).post {
            UnityViewHolder.viewRef?.get()?.setActive(false)
        }
    }

    /** Unity has loaded: what the page sent meanwhile goes to it now, in order. */
    fun onReady() {
        val queued = synchronized(pendingMessages) {
            ready = true
            pendingMessages.toList().also { pendingMessages.clear() }
        }
        queued.forEach { (cmd, data) -> UnityPlayer.UnitySendMessage("KokoSendMessage", cmd, data ?: "") }
    }
}
