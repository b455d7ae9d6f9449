/*
 * Turns on JavaScript and DOM storage for a web view, and lets its media play without a user
 * gesture.
 */
package util

import android.annotation.SuppressLint
import android.webkit.WebView

object WebViewHelper {
    @SuppressLint("SetJavaScriptEnabled")
    fun setup(webView: WebView) {
        webView.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            mediaPlaybackRequiresUserGesture = false
        }
    }
}
