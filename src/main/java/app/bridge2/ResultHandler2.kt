package app.bridge2

import org.json.JSONObject
import web.JsApiRequest
import web.JsApiResponder

/**
 * 普通结果回调处理块，用于向JS转发结果
 */
internal class ResultHandler2(
    private val module: CommonJsApiModule,
    private val request: JsApiRequest?
) : (JSONObject) -> Unit {

    override fun invoke(result: JSONObject) {
        JsApiResponder.respond(true, request, result)
    }
}
