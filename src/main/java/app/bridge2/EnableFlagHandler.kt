/*
 * Sets MountedState.enabled and pushes true to its liveData, sending no reply to the page.
 */
package app.bridge2

import app.bridge.MountedState
import web.JsApiRequest

class EnableFlagHandler(val module: CommonJsApiModule) : (JsApiRequest) -> Boolean {
    override fun invoke(request: JsApiRequest): Boolean {
        MountedState.enabled = true
        MountedState.liveData.value = true
        return true
    }
}
