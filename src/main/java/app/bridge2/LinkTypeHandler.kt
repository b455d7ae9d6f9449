/*
 * Shares a request as type_link and reports it handled; the argument must be a JsApiRequest, or
 * the cast throws.
 */
package app.bridge2

import kotlin.jvm.internal.Lambda
import web.JsApiRequest

class LinkTypeHandler(private val module: CommonJsApiModule) : Lambda<Boolean>(1), (Any) -> Boolean {
    override fun invoke(any: Any): Boolean {
        val call = any as JsApiRequest
        CommonJsApiModule.share(module, call, "type_link")
        return true
    }
}
