/*
 * Clears the WebView cache, disk files included, through a throwaway WebView that is destroyed
 * afterwards; the page gets no reply.
 */
package app.bridge2

import android.webkit.WebView
import web.JsApiRequest

class ClearCacheHandler(val module: CommonJsApiModule) : (JsApiRequest) -> Boolean {
    override fun invoke(request: JsApiRequest): Boolean {
        val tempWebView = WebView(module.activity)

        try {
            tempWebView.clearCache(true)
        } catch (e: Exception) {
        }
        tempWebView.destroy()

        return true
    }
}
