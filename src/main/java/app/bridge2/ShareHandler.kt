package app.bridge2

import web.JsApiRequest

// directShare: the page names the share type (type_image, type_video or type_link; a link by default)
class ShareHandler(val module: CommonJsApiModule) : (JsApiRequest) -> Boolean {
    override fun invoke(request: JsApiRequest): Boolean {
        CommonJsApiModule.share(module, request, request.params["type"] ?: "type_link")
        return true
    }
}
