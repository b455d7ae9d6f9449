package app.bridge2

import org.json.JSONObject
import web.JsApiResponder

class GravityFailHandler(private val module: ArModule) : (Exception) -> Unit {
    override fun invoke(exception: Exception) {
        // Any sensor failure answers the gravity request with result false.
        val request = module.gravityCallback
        JsApiResponder.respond(true, request, JSONObject().put("result", false))
    }
}
