/*
 * Hosts one WebView that loads the URL passed in the "url" intent extra and closes itself when
 * that extra is null or blank. Back presses walk the page history before finishing, and the
 * activity's pause, resume and destroy events are passed on to the WebView.
 */
package com.welrania.koko.web

import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import com.welrania.app.kokoai.R
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import util.WebViewHelper
import web.WebViewActivityClient

internal class WebViewActivity : AppCompatActivity() {

    lateinit var webView: WebView

    override fun onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_web)

        // Assigned before the URL check, so onDestroy can still destroy the view when the activity
        // finishes at once.
        webView = findViewById(R.id.web)

        // Shared setup runs before the client is set and before any page loads.
        WebViewHelper.setup(webView)

        webView.webViewClient = WebViewActivityClient()

        val url = intent.getStringExtra("url")

        if (url.isNullOrBlank()) {
            finish()
        } else {
            webView.loadUrl(url)
            JSHookAop.loadUrl(webView, url)
        }

    }

    override fun onDestroy() {
        super.onDestroy()

        webView.destroy()
    }

    override fun onPause() {
        super.onPause()

        webView.onPause()
    }

    override fun onResume() {
        super.onResume()

        webView.onResume()
    }
}
