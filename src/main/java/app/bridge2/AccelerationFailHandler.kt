package app.bridge2

import org.json.JSONObject
import web.JsApiResponder

class AccelerationFailHandler(private val module: ArModule) : (Exception) -> Unit {
    override fun invoke(exception: Exception) {
        // Any failure answers the acceleration request with result false.
        val request = module.accelerationCallback
        JsApiResponder.respond(true, request, JSONObject().put("result", false))
    }
}
