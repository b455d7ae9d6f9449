/*
 * Replies with the version string written into this handler, whatever version of the app is
 * installed.
 */
package app.bridge2

import com.tencent.mars.xlog.Log
import org.json.JSONObject
import web.JsApiRequest
import web.JsApiResponder

class VersionHandler(val module: CommonJsApiModule) : (JsApiRequest) -> Boolean {
    override fun invoke(request: JsApiRequest): Boolean {
        Log.d("CommonJsApiModule", "js is requesting version")
        val data = JSONObject().also {
            it.put("version", "1.4.2")
        }
        JsApiResponder.respond(true, request, data)
        return true
    }
}
