package unity

import java.util.concurrent.CopyOnWriteArrayList
import unitybridge.UnityState

/**
 * The app's entry for Unity: the Unity side calls these static methods (AndroidJavaClass
 * "unity.UnityRegistry") to talk to the app.
 */
object UnityRegistry {
    /** Each gets every message Unity sends. */
    val listeners: MutableList<(String?) -> Unit> = CopyOnWriteArrayList()

    @JvmStatic
    fun sendMessage(message: String?) {
        listeners.forEach { it(message) }
    }

    @JvmStatic
    fun onReady() {
        UnityState.onReady()
    }

    @JvmStatic
    fun onSceneChanged(scene: String) {
        UnityState.scene = scene
    }
}
