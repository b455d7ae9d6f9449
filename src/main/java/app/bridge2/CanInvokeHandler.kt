/*
 * Replies with whether CommonJsApiModule.canInvoke allows the given module and method. If either
 * parameter is missing, it returns false and sends no reply.
 */
package app.bridge2

import org.json.JSONObject
import web.JsApiRequest
import web.JsApiResponder

class CanInvokeHandler(val module: CommonJsApiModule) : (JsApiRequest) -> Boolean {
    override fun invoke(request: JsApiRequest): Boolean {
        val moduleName = request.params["module"] ?: return false
        val method = request.params["method"] ?: return false
        val json = JSONObject()
                    json.put("result", module.canInvoke(moduleName, method))
        JsApiResponder.respond(true, request, json)
        return true
    }
}
