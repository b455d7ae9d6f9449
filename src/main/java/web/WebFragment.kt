/*
 * Hosts the app's web view and wires it to its clients and shared state. onViewCreated finds the
 * view, creates the view model, installs WebFragmentClient, loads APP_URL and then follows
 * WebState: each pushed URL is loaded once, and each show event fades the view in. Pause, resume
 * and destroy are passed on to the web view, each framed by a pair of Sentry breadcrumbs.
 * onActivityResult completes file choosers started by DefaultWebChromeClient under request code
 * 1002.
 */
package web

import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView

import androidx.core.content.ContextCompat

import base.BaseFragment

import com.welrania.app.kokoai.R
import com.welrania.koko.app.ThisApplication
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import com.tencent.mars.xlog.Log

import io.sentry.Breadcrumb
import io.sentry.Sentry
import io.sentry.SentryLevel

import listener.WebTouchListener

import state.WebState

class WebFragment : BaseFragment() {

  companion object {
    /**
     * Serves both as the first page loaded and as the only origin DefaultWebChromeClient grants
     * permissions to, so changing it changes both.
     */
    internal const val APP_URL = "https://webapp.example"
  }

  /**
   * Assigned in onViewCreated; the lifecycle overrides below read it, so they throw if it was
   * never set.
   */
  lateinit var webView: WebView
  private var animator: ObjectAnimator? = null

  /**
   * Built on first read with the webView at that moment, so the first read must come after
   * onViewCreated sets webView; NONE means that first read must not race between threads.
   */
  val viewModelLazy by lazy(LazyThreadSafetyMode.NONE) {
    WebViewModel(this, webView)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // 1002 is the file chooser request started by DefaultWebChromeClient; a cancelled one (no data)
    // is answered with null too, or the page's file input stays busy
    if (requestCode == 1002) {
      run {
        val webChromeClient = viewModelLazy.webChromeClient
        // Only DefaultWebChromeClient keeps a stored callback; with any other client the result is
        // dropped.
        if (webChromeClient is DefaultWebChromeClient) {
          webChromeClient.fileCallback?.let {
            val results = WebChromeClient.FileChooserParams.parseResult(resultCode, data)
            it.onReceiveValue(results)
          }
          // Cleared even when no callback was stored, so the next chooser starts from an empty
          // field.
          webChromeClient.fileCallback=null
        }
      }
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    // attachToRoot is false because the fragment attaches the returned view itself.
    return inflater.inflate(R.layout.fragment_web, container, false);
  }

  override fun onDestroy() {
    Sentry.addBreadcrumb(
        Breadcrumb().apply {
          category = "webview.will_destroy"
          message = ""
          level = SentryLevel.INFO
        }
    )
    super.onDestroy()
    // The breadcrumbs before and after this call mark whether destroy finished; a crash in between
    // leaves only "webview.will_destroy" in the trail.
    webView.destroy()
    Sentry.addBreadcrumb(
        Breadcrumb().apply {
          category = "webview.finish_destroy"
          message = ""
          level = SentryLevel.INFO
        }
    )
    // Stops a fade still running on the now-destroyed view.
    animator?.cancel()
    animator = null
  }

  override fun onPause() {
    Sentry.addBreadcrumb(
        Breadcrumb().apply {
          category = "webview.will_pause"
          message = ""
          level = SentryLevel.INFO
        }
    )
    super.onPause()
    // Pauses the web view's own processing alongside the fragment; the breadcrumb pair shows
    // whether the call returned.
    webView.onPause()
    Sentry.addBreadcrumb(
        Breadcrumb().apply {
          category = "webview.finish_pause"
          message = ""
          level = SentryLevel.INFO
        }
    )
  }

  override fun onResume() {
    Sentry.addBreadcrumb(
        Breadcrumb().apply {
          category = "webview.will_resume"
          message = ""
          level = SentryLevel.INFO
        }
    )
    super.onResume()
    // Resumes what onPause paused, again framed by a start and a finish breadcrumb.
    webView.onResume()
    Sentry.addBreadcrumb(
        Breadcrumb().apply {
          category = "webview.finish_resume"
          message = ""
          level = SentryLevel.INFO
        }
    )
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    webView = view.findViewById(R.id.web)

    // creates the view model before the web view is set up
    val viewModel = viewModelLazy

    webView.setBackgroundColor(
        ContextCompat.getColor(ThisApplication.get(), R.color.transparent)
    )
    webView.webViewClient = WebFragmentClient(this)
    val appUrl = APP_URL
    webView.loadUrl(appUrl)
    JSHookAop.loadUrl(webView, appUrl)
    // Resetting the value to null after loading makes each pushed URL load once; the null then
    // reaches this observer too and the let skips it.
    WebState.urlLiveData.observe(viewLifecycleOwner) { url->
      url?.let {
        webView.loadUrl(it)
        JSHookAop.loadUrl(webView, it)
        WebState.urlLiveData.value = null
      }
    }

    WebState.showWebLiveData.observe(viewLifecycleOwner) {
      Log.d("WebFragment", "show Web")
      // Animates from the current alpha, so a view already at alpha 1 runs a 600 ms animation from
      // 1 to 1 with no visible change.
      animator = ObjectAnimator.ofFloat(webView, "alpha", webView.alpha, 1f)
      animator?.let {
        it.duration = 600
        it.start()
      }
    }

    webView.setOnTouchListener(WebTouchListener())
  }
}
