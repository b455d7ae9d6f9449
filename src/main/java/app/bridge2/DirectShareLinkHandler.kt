/*
 * Passes the request to LinkTypeHandler, which shares it as a link, and always reports it handled.
 */
package app.bridge2

import web.JsApiRequest

class DirectShareLinkHandler(val module: CommonJsApiModule) : (JsApiRequest) -> Boolean {
    override fun invoke(request: JsApiRequest): Boolean {
        LinkTypeHandler(module).invoke(request)
        return true
    }
}
