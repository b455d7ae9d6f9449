/*
 * Wraps one JS request so that any JSON result passed in is sent back as that request's response.
 */
package app.bridge2

import org.json.JSONObject
import web.JsApiRequest
import web.JsApiResponder

/**
 * 普通结果回调处理块，用于向JS转发结果
 */
class ResultHandler(
    private val module: CommonJsApiModule,
    private val request: JsApiRequest,
) : (JSONObject) -> Unit {
    override fun invoke(result: JSONObject) {
        JsApiResponder.respond(true, request, result)
    }
}
