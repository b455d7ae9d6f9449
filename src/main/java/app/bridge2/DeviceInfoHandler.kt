/*
 * Replies with the status bar height in dp, the fixed platform name "Android" and the channel
 * string from ChannelHelper.
 */
package app.bridge2

import android.content.res.Resources
import appcore.ChannelHelper
import com.welrania.koko.app.ThisApplication
import com.tencent.mars.xlog.Log
import org.json.JSONObject
import web.JsApiRequest
import web.JsApiResponder

class DeviceInfoHandler(val module: CommonJsApiModule) : (JsApiRequest) -> Boolean {
    override fun invoke(request: JsApiRequest): Boolean {
        Log.d("CommonJsApiModule", "js is requesting device info")
        val data = JSONObject().also {
            val context = ThisApplication.getContext()
            val resources: Resources = context.resources
            // The height is the framework's status_bar_height dimension, looked up by name in the
            // "android" package.
            val resourceId: Int = resources.getIdentifier("status_bar_height", "dimen", "android")
            // The height in pixels is divided by density and rounded by adding 0.5 before
            // truncating. For example, 63 px at density 2.625 gives 24.0, then 24.5, then 24.
            val statusBarHeight = (context.resources.getDimensionPixelSize(resourceId) /
                    ThisApplication.getContext().resources.displayMetrics.density + 0.5f).toInt()
            it.put("statusBarHeight", statusBarHeight)
            it.put("PL", "Android")
            it.put("channel", ChannelHelper.channelString())
        }
        JsApiResponder.respond(true, request, data)
        return true
    }
}
