/*
 * Answers the page's gyroscope request with result false when invoked with any exception.
 */
package app.bridge2

import org.json.JSONObject
import web.JsApiResponder

internal class GyroscopeFailHandler(
    private val module: ArModule
) : (Exception) -> Unit {
    override fun invoke(exception: Exception) {
        val result = JSONObject()
        result.put("result", false)
        JsApiResponder.respond(true, module.gyroscopeCallback, result)
    }
}
