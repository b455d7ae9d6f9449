/*
 * Answers result=true when at least one installed activity resolves an ACTION_VIEW intent for the
 * given scheme.
 */
package app.bridge2

import android.content.Intent
import android.net.Uri
import com.tencent.mars.xlog.Log
import org.json.JSONObject
import web.JsApiRequest
import web.JsApiResponder

class CanOpenSchemeHandler(val module: CommonJsApiModule) : (JsApiRequest) -> Boolean {
    override fun invoke(request: JsApiRequest): Boolean {
        Log.d("CommonJsApiModule", "js is requesting canOpenScheme")
        val data = JSONObject().also {
            val context = module.activity
            var scheme = request.params["scheme"] ?: ""
            // check if context can open scheme
            val canOpen =
                if(scheme.isNotEmpty()) {
                    // A bare scheme gets a colon appended so it parses as a URI; for example
                    // "myapp" becomes "myapp:". An empty or missing scheme answers false without
                    // querying the package manager.
                    val uri = if(!scheme.contains(":")) { Uri.parse("$scheme:") } else { Uri.parse(scheme) }
                    val resolvedActivities = context.packageManager.queryIntentActivities(
                    Intent(Intent.ACTION_VIEW, uri), 0)
                    resolvedActivities.isNotEmpty()
            } else false
            it.put("result", canOpen)
        }
        JsApiResponder.respond(true, request, data)
        return true
    }
}
