/*
 * Handles a save-image JS request. It builds a DirectShareParam whose callback is a ResultHandler
 * bound to the request, checks the imageUrl parameter, and runs saveToGalleryTask in a coroutine
 * tied to the activity's lifecycle.
 */
package app.bridge2

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.sharing.DirectShareParam
import app.sharing.saveToGalleryTask
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.launch
import web.JsApiRequest

class SaveImageHandler(private val module: CommonJsApiModule) : (JsApiRequest) -> Boolean {
    override fun invoke(request: JsApiRequest): Boolean {
        val activity = module.activity
        // Activities that are not an AppCompatActivity get no action and no response, though true
        // is still returned.
        if (activity is AppCompatActivity) {
            Log.d("CommonJsApiModule", "save to gallery")
            val param = DirectShareParam(
                activity = activity,
                permissionHelper = module.permissionHelper,
                downloadUrlOrPath = "",
                callback = ResultHandler(module, request)
            )
            val imageUrl = request.params["imageUrl"]
            // A missing or empty imageUrl is reported as status 2 with "param error", and no task
            // is started.
            if (imageUrl.isNullOrEmpty()) {
                param.reportStatus(2, "param error")
                return true
            }
            param.activity.lifecycleScope.launch {
                saveToGalleryTask(param, imageUrl)
            }
        }
        return true
    }
}
