package app.bridge2

import app.bridge.LogHolder
import web.JsApiRequest

class EnableFlagHandler(val module: CommonJsApiModule) : (JsApiRequest) -> Boolean {
    override fun invoke(request: JsApiRequest): Boolean {
        LogHolder.enabled = true
        LogHolder.liveData.value = true
        return true
    }
}
