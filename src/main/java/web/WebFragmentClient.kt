/*
 * Handles navigation and page events for WebFragment's web view. Each finished page flushes
 * cookies and adds a Sentry breadcrumb with its URL, and errors are only logged.
 * shouldOverrideUrlLoading decides each navigation: page links on the discordapp.page.link host
 * and the snssdk1128 and weixin schemes open in other apps, while http, https and javascript stay
 * in the web view. mvpjsbridge URLs are parsed into a JsApiRequest and passed to the module
 * registered under its module name, and any other scheme goes to an external activity. A true
 * result stops the web view from loading the URL itself.
 */
package web

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.text.TextUtils
import android.util.ArrayMap
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.tencent.mars.xlog.Log

import io.sentry.Breadcrumb
import io.sentry.Sentry
import io.sentry.SentryLevel

import java.lang.ref.WeakReference
import java.net.URLDecoder

class WebFragmentClient(val fragment: WebFragment) : WebViewClient() {

  override fun onPageFinished(view: WebView?, url: String?) {
    super.onPageFinished(view, url)
    Log.i("WebFragment", "page finish url:${view?.url}")
    // Writes cookies to persistent storage after every page, so a session set by the page survives
    // the process ending.
    CookieManager.getInstance().flush()
    view?.url
    Sentry.addBreadcrumb(Breadcrumb().apply {
      category = "webview.load"
      message = view?.url ?: ""
      level = SentryLevel.INFO
    })
  }

  override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
    super.onPageStarted(view, url, favicon)
    view?.url
  }

  override fun onReceivedError(
    view: WebView,
    errorCode: Int,
    description: String,
    failingUrl: String,
  ) {
    super.onReceivedError(view, errorCode, description, failingUrl)
    Log.e("WebFragment", "onReceivedError errorCode:$errorCode description:$description failingUrl:$failingUrl")
  }

  override fun onReceivedSslError(
    view: WebView?,
    handler: SslErrorHandler?,
    error: SslError?,
  ) {
    super.onReceivedSslError(view, handler, error)
  }

  override fun shouldOverrideUrlLoading(
    view: WebView,
    url: String,
  ): Boolean {
    // Reading the lazy here creates the view model if it does not exist yet.
    val viewModel = fragment.viewModelLazy
    Log.i("WebViewInitCase", "shouldHandleUrlRequest :$url")
    val uri = Uri.parse(url)
    var handled = false
    if (uri != null) {
      if (url.startsWith("https://discordapp.page.link")) {
        val queryParameter = uri.getQueryParameter("link")
        Log.i("WebViewInitCase", "discord url:$queryParameter")
        try {
          // without a link target the page link itself opens outside (Uri.parse(null) would throw)
          val intent = Intent(Intent.ACTION_VIEW, Uri.parse(queryParameter ?: url))
          viewModel.fragment.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
          Log.e("WebViewInitCase", "not install discord")
        }
        // Marked handled even when no app opened it, so the web view never loads the page link
        // itself.
        handled = true
      } else {
        handled = when (uri.scheme) {
          "snssdk1128" -> {
            try {
              val intent = Intent(Intent.ACTION_VIEW, uri)
              viewModel.fragment.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
              Log.e("WebViewInitCase", "not install tiktok")
            }
            // Always true, so this scheme never reaches the web view.
            true
          }
          "weixin" -> {
            try {
              Log.d("WebViewInitCase", "handleWeiXinUrlRequest url = $url")
              val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
              viewModel.webView.context.startActivity(intent)
              true
            } catch (e: Exception) {
              Log.d("WebViewInitCase", "handleWeiXinUrlRequest Exception$e")
              // False leaves the URL to the base class when no activity could open it.
              false
            }
          }
          // ordinary pages stay in the web view
          "http", "https", "javascript" -> false
          "mvpjsbridge" -> {
            // Group 3 of the match is the parameter string, which paramPattern splits into key and
            // value pairs.
            val matcher = WebViewModel.jsBridgePattern.matcher(url)
            if (!matcher.find()) {
              Log.d("WebViewInitCase", "handleJsBridgeUrlRequest, pattern check not pass...")
              false
            } else {
              val originalUrl = viewModel.webView.originalUrl
              // Uses originalUrl, or the current url when that is empty; if both are empty the web
              // view has no page and the call is refused.
              if (TextUtils.isEmpty(if (TextUtils.isEmpty(originalUrl)) viewModel.webView.url else originalUrl)) {
                false
              } else {
                val paramsString = matcher.group(3)
                val params = ArrayMap<String, String>()
                if (paramsString != null) {
                  try {
                    val paramMatcher = WebViewModel.paramPattern.matcher(paramsString)
                    while (paramMatcher.find()) {
                      val key = paramMatcher.group(1) ?: ""
                      val value = paramMatcher.group(2) ?: ""
                      // Each value is URL-decoded as UTF-8, so "a%20b" becomes "a b"; a bad escape
                      // such as "%zz" throws and the raw text is kept. A repeated key keeps its
                      // last value.
                      params[key] = try { URLDecoder.decode(value, "UTF-8") } catch (e: IllegalArgumentException) { value }
                    }
                  } catch (e: Exception) {
                    // Any other failure stops parsing but keeps the pairs already read.
                    e.printStackTrace()
                  }
                }
                // The web view is held weakly inside the request; callbackId comes from the parsed
                // parameters and is "" when the URL has none.
                val request = JsApiRequest(
                    WeakReference(viewModel.webView),
                    url,
                    matcher.group(1) ?: "",
                    matcher.group(2) ?: "",
                    params["callbackId"] ?: "",
                    params
                )
                // No module registered under the name gives null and so false, which leaves the
                // URL to the base class; otherwise the module's own result decides.
                val module = viewModel.moduleRegistry.modules.getOrDefault(request.moduleName, null)
                module?.handle(request) ?: false
              }
            }
          }
          else -> {
            // any other scheme is handed to an external app
            try {
              val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
              // NEW_TASK is set because the web view's context is used to start the activity.
              intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
              viewModel.webView.context.startActivity(intent)
              true
            } catch (e: Exception) {
              Log.d("WebViewInitCase", "shouldHandleUrlRequest$e")
              false
            }
          }
        }
      }
    }
    if (handled) {
      return true
    }
    // Reached for http, https, javascript and every case above that returned false.
    return super.shouldOverrideUrlLoading(view, url)
  }

  override fun onReceivedError(
    view: WebView,
    request: WebResourceRequest,
    error: WebResourceError,
  ) {
    super.onReceivedError(view, request, error)
    Log.e("WebFragment", "onReceivedError error:$error")
  }
}
