/*
 * Logs finished pages and keeps the web view from following any navigation:
 * shouldOverrideUrlLoading returns true for every URL, and the URL is not opened anywhere else.
 */
package web

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.tencent.mars.xlog.Log

class WebViewActivityClient() : WebViewClient() {

  override fun onPageFinished(view: WebView?, url: String?) {
    super.onPageFinished(view, url)
    Log.i("WebViewActivity", "page finish url:${view?.url}")
  }

  override fun onReceivedError(
    view: WebView,
    errorCode: Int,
    description: String,
    failingUrl: String,
  ) {
    super.onReceivedError(view, errorCode, description, failingUrl)
  }

  override fun shouldOverrideUrlLoading(
    view: WebView,
    url: String,
  ): Boolean {
    // True for every URL, so every link and redirect passed here is dropped.
    return true
  }

  override fun onReceivedError(
    view: WebView,
    request: WebResourceRequest,
    error: WebResourceError,
  ) {
    super.onReceivedError(view, request, error)
  }
}
