/*
 * Checks whether the package named by the page exists through the PackageManager, and replies with
 * an isInstall boolean.
 */
package app.bridge2

import android.content.pm.PackageManager
import app.install.InstallAppManager
import org.json.JSONObject
import web.JsApiRequest
import web.JsApiResponder

class CheckAppInstalledHandler(val module: CommonJsApiModule) : (JsApiRequest) -> Boolean {
    override fun invoke(request: JsApiRequest): Boolean {
        val result = JSONObject()

        val application = InstallAppManager.application
        val appPackageName = request.params["appPackageName"] ?: ""
        var isInstalled = false

        // Any NameNotFoundException is swallowed, leaving false. A missing appPackageName is
        // looked up as an empty name.
        try {
            application.packageManager.getPackageInfo(appPackageName, 0)
            isInstalled = true
        } catch (e: PackageManager.NameNotFoundException) {
        }

        result.put("isInstall", isInstalled)
        JsApiResponder.respond(true, request, result)

        return true
    }
}
