// Stand-in for SensorsData analytics' JSHookAop (analytics service): does nothing.
package com.sensorsdata.analytics.android.sdk.jsbridge;

import android.webkit.WebView;

public class JSHookAop {
    public static void loadUrl(WebView webView, String url) {
    }
}
