/*
 * Stores the request and "pushPermission" as pending on PermissionModule without calling
 * notifyChangePermission.
 */
package app.bridge2

import com.welrania.koko.web.plugin.PermissionModule
import web.JsApiRequest

class ResetPermissionAction(val permissionModule: PermissionModule, val request: JsApiRequest) :
    () -> Unit {
    override fun invoke() {
        permissionModule.pendingCallback = request
        permissionModule.pendingPermission = "pushPermission"
    }
}
