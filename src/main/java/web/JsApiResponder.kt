package web

import android.os.Handler
import android.os.Looper

import org.json.JSONObject

abstract class JsApiResponder(val name: String) {

  open fun handle(request: JsApiRequest): Boolean = false

  companion object {
    // the page-side function that gets every answer: (callbackId, success, data)
    const val JS_CALLBACK = "window.mvpJsBridgeCallback"

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /** Answers [request] in the web view it came from; a null request or a gone web view is dropped. */
    @JvmStatic
    fun respond(success: Boolean, request: JsApiRequest?, data: JSONObject) {
      if (request == null) return
      val script = "$JS_CALLBACK(${JSONObject.quote(request.callbackId)}, $success, $data)"
      mainHandler.post {
        request.webView.get()?.evaluateJavascript(script, null)
      }
    }
  }
}
