/*
 * Answers a web request with the launch event and launch data from LaunchInfoHolder, nested under
 * "data" beside a fixed success code of 0.
 */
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
        val launchJson = JSONObject()
        // The values are read from the holder each time a request comes in, not kept in the
        // handler.
        val info = LaunchInfoHolder.info
        val launchEvent = info.launchEvent
        val launchData = info.launchData
        launchJson.put("launchEvent", launchEvent)
        launchJson.put("launchData", launchData)
        data.put("data", launchJson)
        JsApiResponder.respond(true, call, data)
        return true
    }
}
