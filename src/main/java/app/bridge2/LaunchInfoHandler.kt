package app.bridge2

import app.launch.LaunchInfoHolder
import kotlin.jvm.internal.Lambda
import org.json.JSONObject
import web.JsApiRequest
import web.JsApiResponder

class LaunchInfoHandler(private val module: CommonJsApiModule) : Lambda<Boolean>(1), (Any) -> Boolean {
    override fun invoke(any: Any): Boolean {
        val call = any as JsApiRequest
        val data = JSONObject()
        data.put("code", 0)
        data.put("message", "success")
        val data2 = JSONObject()
        val info = LaunchInfoHolder.info
        val launchEvent = info.launchEvent
        val launchData = info.launchData
        data2.put("launchEvent", launchEvent)
        data2.put("launchData", launchData)
        data.put("data", data2)
        JsApiResponder.respond(true, call, data)
        return true
    }
}
