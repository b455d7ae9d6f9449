/*
 * Answers the stored gravity callback with result false whenever a gravity request fails, and
 * ignores the exception.
 */
package app.bridge2

import org.json.JSONObject
import web.JsApiResponder

class GravityFailHandler(private val module: ArModule) : (Exception) -> Unit {
    override fun invoke(exception: Exception) {
        JsApiResponder.respond(true, module.gravityCallback, JSONObject().put("result", false))
    }
}
