package web

import android.webkit.WebView

import java.lang.ref.WeakReference

// One call of the page: mvpjsbridge://<moduleName>/<method>?<params>&callbackId=<callbackId>
class JsApiRequest(
  val webView: WeakReference<WebView>,
  val url: String,
  val moduleName: String,
  val method: String,
  val callbackId: String,
  val params: Map<String, String>
)
