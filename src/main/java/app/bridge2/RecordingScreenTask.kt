/*
 * Starts screen recording for a JS request. It first asks for RECORD_AUDIO through
 * PermissionRequester and suspends until the user answers, then launches the system screen-capture
 * prompt. A denial is reported with code 2.
 */
package app.bridge2

import android.Manifest
import android.content.Context
import android.media.projection.MediaProjectionManager
import app.util3.PermissionRequester
import org.json.JSONObject
import web.JsApiResponder

suspend fun CommonJsApiModule.recordingScreenTask() {
    // Without a permission helper the function returns and the page gets no response.
    val permissionHelper = this.permissionHelper ?: return
    val activity = this.activity
    val fragmentManager = activity.supportFragmentManager
    val permissions = arrayOf(Manifest.permission.RECORD_AUDIO)

    val result = PermissionRequester.requestPermissions(
        permissionHelper = permissionHelper,
        activity = activity,
        fragmentManager = fragmentManager,
        permissions = permissions
    )

    // A denied RECORD_AUDIO permission stops before the capture prompt appears, and the page is told.
    if (!result) {
        JsApiResponder.respond(true, request, JSONObject(mapOf("code" to 2, "message" to "permission denied")))
        return
    }

    val manager = activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE) as MediaProjectionManager
    val captureIntent = manager.createScreenCaptureIntent()
    // The capture result comes back to the activity under request code 1, and no response is sent
    // from here.
    activity.startActivityForResult(captureIntent, 1)
}
