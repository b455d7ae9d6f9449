package app.bridge2

import org.json.JSONObject
import web.JsApiRequest
import web.JsApiResponder

class ResultHandler(
    private val module: CommonJsApiModule,
    private val request: JsApiRequest,
) : (JSONObject) -> Unit {
    /**
     * Forwards the result object unchanged to the captured request.
     */
    override fun invoke(result: JSONObject) {
        JsApiResponder.respond(true, request, result)
    }
}
