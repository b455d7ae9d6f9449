/*
 * Routes JavaScript bridge calls by method name to handlers kept in a per-module map. A request
 * whose method has no handler, or whose handler returns false, reports false to the caller of
 * handle.
 */
package app.bridge2

import android.util.ArrayMap
import com.tencent.mars.xlog.Log
import web.JsApiRequest
import web.JsApiResponder

abstract class BaseJsApiModule(name: String) : JsApiResponder(name) {

    val handlers: ArrayMap<String, RequestMatcher> = ArrayMap()

    override fun handle(request: JsApiRequest): Boolean {
        val params = request.params
        val method = request.method
        Log.d("JsApiModule", "js request, method is $method, params is $params")
        return handlers[method]?.matches(request) ?: false
    }

    fun registerHandler(name: String, handler: (JsApiRequest) -> Boolean) {
        // A second registration under the same name replaces the first, because the ArrayMap keeps
        // one value per key.
        handlers.put(name, LambdaHandler(handler))
    }

    class LambdaHandler(val handler: (JsApiRequest) -> Boolean) : RequestMatcher {
        override fun matches(request: JsApiRequest): Boolean {
            return handler(request)
        }
    }
}
