/*
 * Opens a URL sent by the page through an ACTION_VIEW intent.
 */
package app.bridge2

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.tencent.mars.xlog.Log

class RouterModule(val context: Context) : BaseJsApiModule("Router") {
    init {
        registerHandler("jumpScheme") { request ->
            Log.d("RouterJsApiModule", "js let native redirect scheme")
            try {
                val url = request?.params?.get("url")
                val uri: Uri = Uri.parse(url ?: "")
                val intent = Intent(Intent.ACTION_VIEW, uri)
                // Any exception is logged and swallowed, including the case where no activity
                // handles the URI, and the handler still returns true. A missing url is parsed as
                // an empty URI.
                context!!.startActivity(intent) // here may throw activity not found
            } catch (e: Exception) {
                Log.e("RouterJsApiModule", "jump scheme err ${e.localizedMessage}")
            }
            true
        }
    }
}
