/*
 * Turns the page's installApp request into an InstallAppConfig and starts
 * InstallAppManager.installApp in a main-scope coroutine, returning before the install finishes.
 */
package app.bridge2

import com.tencent.mars.xlog.Log
import scope.AppScopes
import app.install.InstallAppConfig
import app.install.InstallAppManager
import kotlinx.coroutines.launch
import web.JsApiRequest

class InstallAppHandler(val module: CommonJsApiModule) : (JsApiRequest) -> Boolean {
    override fun invoke(request: JsApiRequest): Boolean {
        Log.d("CommonJsApiModule", "js is requesting installApp")
        val application = InstallAppManager.application

        // Any missing parameter becomes an empty string instead of rejecting the request.
        val params = InstallAppConfig(
            packageName = request.params["appPackageName"] ?: "",
            downloadUrl = request.params["appUrl"] ?: "",
            md5 = request.params["appMD5"] ?: ""
        )

        AppScopes.main().launch {
            InstallAppManager.installApp(params)
        }

        return true
    }
}
