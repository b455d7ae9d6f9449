package app.sharing

import androidx.appcompat.app.AppCompatActivity
import app.util3.FragmentPermissionRequester
import org.json.JSONObject

// The save half of DirectShareJsCallback under the names SaveImageHandler uses; saving reads no
// share type, and the image URL comes with saveToGalleryTask.
@Suppress("UNUSED_PARAMETER")
fun DirectShareParam(
    activity: AppCompatActivity,
    permissionHelper: FragmentPermissionRequester?,
    downloadUrlOrPath: String,
    callback: (JSONObject) -> Unit
) = DirectShareJsCallback(activity, permissionHelper, null, callback)

fun saveToGalleryTask(param: DirectShareJsCallback, imageUrl: String?) = param.saveToGallery(imageUrl ?: "")
