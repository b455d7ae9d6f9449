/*
 * Answers the stored acceleration callback with result false whenever an acceleration request
 * fails, and ignores the exception.
 */
package app.bridge2

import org.json.JSONObject
import web.JsApiResponder

class AccelerationFailHandler(private val module: ArModule) : (Exception) -> Unit {
    override fun invoke(exception: Exception) {
        JsApiResponder.respond(true, module.accelerationCallback, JSONObject().put("result", false))
    }
}
