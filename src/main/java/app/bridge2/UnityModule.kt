/*
 * Registers the Unity JS API handlers, which pass commands from the web page to the embedded Unity
 * player and return Unity's messages to the page. sendToUnity sends a command at once when
 * UnityState is ready; otherwise it appends the command to UnityState.pendingMessages under that
 * list's lock. The touch, pause and touch-area handlers act on the view in UnityViewHolder.viewRef
 * and do nothing when it is absent. Messages from Unity arrive through a listener added to
 * UnityRegistry and are answered on the request last stored by addUnityCallback.
 */
package app.bridge2

import com.tencent.mars.xlog.Log
import com.unity3d.player.UnityPlayer
import io.sentry.Breadcrumb
import io.sentry.Sentry
import io.sentry.SentryLevel
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import scope.AppScopes
import unity.UnityRegistry
import unitybridge.UnityState
import unityholder.UnityViewHolder
import util.ResourceUtils
import web.JsApiRequest
import web.JsApiResponder

class UnityModule : BaseJsApiModule("Unity") {
    /**
     * Holds the latest addUnityCallback request. Every later Unity message is answered on it, and
     * a new registration replaces it.
     */
    var callback: JsApiRequest? = null

    init {
        registerHandler("addUnityCallback", { request ->
            callback = request
            true
        })

        registerHandler("sendToUnity", { request ->
            val cmd = request.params["cmd"]
            val data = request.params["data"]
            // Only the three commands in unityMethods leave a Sentry breadcrumb.
            if (cmd in unityMethods) {
                val breadcrumb = Breadcrumb()
                breadcrumb.category = "webview.jsapi_call"
                breadcrumb.message = "sendToUnity $cmd:$data"
                breadcrumb.level = SentryLevel.INFO
                Sentry.addBreadcrumb(breadcrumb)
            }
            if (cmd != null && cmd.isNotEmpty()) {
                // Messages are queued until Unity is ready; the send itself happens outside the lock
                val message = synchronized(UnityState.pendingMessages) {
                    if (UnityState.ready) {
                        data ?: ""
                    } else {
                        UnityState.pendingMessages.add(Pair(cmd, data))
                        null
                    }
                }
                if (message != null) {
                    UnityPlayer.UnitySendMessage("KokoSendMessage", cmd, message)
                }
            }
            // Code 0 is answered even when cmd is missing or empty and nothing is sent.
            JsApiResponder.respond(true, request, JSONObject().put("code", 0))
            true
        })

        registerHandler("enableUnityTouch", { request ->
            val isEnable = request.params["is_enable"]?.toBoolean() ?: false
            UnityViewHolder.viewRef?.get()?.setInputEnabled(isEnable)
            true
        })

        registerHandler("resumeUnity", { request ->
            val isResume = request.params["is_resume"]?.toBoolean() ?: false
            val breadcrumb = Breadcrumb()
            breadcrumb.category = "webview.jsapi_call"
            breadcrumb.message = "unity_resume:$isResume"
            breadcrumb.level = SentryLevel.INFO
            Sentry.addBreadcrumb(breadcrumb)
            UnityViewHolder.viewRef?.get()?.setActive(isResume)
            true
        })

        registerHandler("getUnityScene", { request ->
            val scene = UnityState.scene
            JsApiResponder.respond(true, request, JSONObject().put("scene", scene))
            true
        })

        registerHandler("setUnityArea", { request ->
            val width = request.params["width"]?.toIntOrNull() ?: 0
            val height = request.params["height"]?.toIntOrNull() ?: 0
            val top = request.params["top"]?.toIntOrNull() ?: 0
            val left = request.params["left"]?.toIntOrNull() ?: 0

            // Argument order is left, top, width, height, each passed through ResourceUtils.dp2px.
            UnityViewHolder.viewRef?.get()?.setTouchArea(
                ResourceUtils.dp2px(left),
                ResourceUtils.dp2px(top),
                ResourceUtils.dp2px(width),
                ResourceUtils.dp2px(height)
            )
            true
        })

        val listener = { jsonStr: String? ->
            if (jsonStr != null) {
                // Parsing and the reply run on the main scope. With no stored callback the message
                // is dropped, and invalid JSON is logged and dropped.
                AppScopes.main().launch {
                    val cb = callback
                    if (cb != null) {
                        val json = try {
                            JSONObject(jsonStr)
                        } catch (ex: JSONException) {
                            Log.i("Unity", "decode json err $jsonStr  ${ex.localizedMessage}")
                            return@launch
                        }
                        JsApiResponder.respond(true, cb, json)
                    }
                }
            }
        }

        UnityRegistry.listeners.add(listener)
    }

    companion object {
        val unityMethods = arrayOf("OnCleanCurModel", "OnLoadModel", "OnClearSkybox")
    }
}
