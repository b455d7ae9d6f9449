/*
 * Adds one permission status, serialized by the module's lazily created Gson, as a JSONObject to a
 * result array, logging serialization exceptions.
 */
package com.welrania.koko.web.plugin

import app.bridge2.PermissionData
import com.tencent.mars.xlog.Log
import org.json.JSONArray
import org.json.JSONObject

internal object PermissionInfoNotifier {
    fun appendPermissionInfo(
        result: JSONArray,
        permissionModule: PermissionModule,
        permission: String,
        isGranted: Boolean
    ) {
        val gson = permissionModule.gson.value
        val data = PermissionData(permission, isGranted)
        val json = try {
            gson.toJson(data)
        } catch (e: Exception) {
            Log.w("GsonExt", "toJsonErrorNull, e=$e")
            null
        }
        result.put(JSONObject(json ?: ""))
    }
}
