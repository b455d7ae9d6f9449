/*
 * Checks whether the permission named in the request is granted and answers the web caller with
 * the result as "isOpen".
 */
package app.bridge2

import com.welrania.koko.web.plugin.PermissionModule
import com.tencent.mars.xlog.Log
import org.json.JSONObject
import web.JsApiRequest
import web.JsApiResponder

suspend fun PermissionCheckCoroutine(call: JsApiRequest, permissionModule: PermissionModule) {
    // When the "permission" parameter is absent this is null, and it is passed on unchanged.
    val permission = call.params["permission"]
    val hasPermission = PermissionModule.isPermissionGranted(permissionModule, permission)
    Log.i(
        "PermissionModule",
        "checkPermission permission:$permission hasPermission:$hasPermission"
    )
    val data = JSONObject()
    data.put("isOpen", hasPermission)
    JsApiResponder.respond(true, call, data)
}
