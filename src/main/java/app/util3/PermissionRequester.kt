/*
 * Shows a rationale dialog before asking Android for runtime permissions and turns the outcome
 * into a suspending Boolean. Permissions that are already granted are filtered out, and if none
 * remain the result is true. Otherwise, cancel resumes false, while authorize stores a pending
 * callback and launches the system request. The registered launcher reports to resultHandler,
 * which passes the combined result to that callback. A subclass must assign permissionLauncher;
 * while it is null, authorize launches nothing.
 */
package app.util3

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import util.ResourceUtils
import util.showDialog
import com.welrania.app.kokoai.R
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import ui.dialog.CenterCommonDialog

abstract class PermissionRequester(
    val permissions: Array<String>,
) {
    /**
     * Set by the authorize click and cleared once a result arrives, so a result with no pending
     * request is ignored.
     */
    var pendingCallback: ((Boolean) -> Unit)? = null
    /**
     * Reads pendingCallback when a result arrives, not when it is registered.
     */
    val resultHandler = PermissionResultCallback()
    var permissionLauncher: ActivityResultLauncher<Array<String>>? = null

    companion object {
        /**
         * Suspends until the continuation resumes through one of three paths: the already-granted
         * shortcut, the cancel button or the system result. The default list comes from the
         * requester, and an empty list returns true at once.
         */
        suspend fun requestPermissions(
            permissionHelper: FragmentPermissionRequester,
            activity: FragmentActivity,
            fragmentManager: FragmentManager,
            permissions: Array<String> = permissionHelper.permissions,
            needRationale: Boolean = true,
            rationale: String = ""
        ) = suspendCoroutine { continuation: Continuation<Boolean> ->
            requestPermissions(
                activity = activity,
                fragmentManager = fragmentManager,
                permissionRequester = permissionHelper,
                permissions = permissions,
                callback = continuation,
                needRationale = needRationale,
                rationale = rationale
            )
        }

        private fun requestPermissions(
            activity: FragmentActivity,
            fragmentManager: FragmentManager,
            permissionRequester: PermissionRequester,
            permissions: Array<String>,
            callback: Continuation<Boolean>,
            needRationale: Boolean,
            rationale: String
        ) {
            // Only missing permissions are requested; for example, CAMERA granted and RECORD_AUDIO
            // denied gives [RECORD_AUDIO].
            val neededPermissions = ArrayList<String>()
            for (permission in permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    neededPermissions.add(permission)
                }
            }

            if (neededPermissions.isEmpty()) {
                callback.resume(true)
                return
            }

            val cancelClickListener = CancelClickListener(callback)
            // Receives only the missing permissions, so the system request and the denial dialog
            // use the same list.
            val requestClickListener = PermissionRequestClickListener(
                activity, fragmentManager, permissionRequester,
                neededPermissions, callback,
                needRationale
            )

            // The title depends only on the first missing permission. Both storage permissions and
            // the media image and video permissions share one string, and any other permission
            // gets an empty title.
            val mainSubtitle = when (neededPermissions.getOrNull(0)) {
                Manifest.permission.READ_EXTERNAL_STORAGE -> ResourceUtils.getString(R.string.want_permission_of_write_external_storage)
                Manifest.permission.WRITE_EXTERNAL_STORAGE -> ResourceUtils.getString(R.string.want_permission_of_write_external_storage)
                Manifest.permission.READ_CALENDAR -> ResourceUtils.getString(R.string.want_permission_of_calendar)
                Manifest.permission.WRITE_CALENDAR -> ResourceUtils.getString(R.string.want_permission_of_calendar)
                Manifest.permission.CAMERA -> ResourceUtils.getString(R.string.want_permission_of_camera)
                Manifest.permission.RECORD_AUDIO -> ResourceUtils.getString(R.string.want_permission_of_mic)
                Manifest.permission.READ_MEDIA_IMAGES -> ResourceUtils.getString(R.string.want_permission_of_write_external_storage)
                Manifest.permission.READ_MEDIA_VIDEO -> ResourceUtils.getString(R.string.want_permission_of_write_external_storage)
                else -> ""
            }

            val firstPermission = neededPermissions.getOrNull(0) ?: ""
            // A caller-supplied rationale wins over the per-permission default
            val subTitle = firstPermission.let {
                // READ_EXTERNAL_STORAGE has no reason entry here, so it gets an empty subtitle
                // unless a rationale is passed.
                if (rationale.isNotEmpty()) rationale else when (firstPermission) {
                    Manifest.permission.CAMERA -> ResourceUtils.getString(R.string.req_camera_permission_reason)
                    Manifest.permission.RECORD_AUDIO -> ResourceUtils.getString(R.string.req_mic_permission_reason)
                    Manifest.permission.WRITE_EXTERNAL_STORAGE -> ResourceUtils.getString(R.string.req_write_permission_reason)
                    Manifest.permission.READ_CALENDAR -> ResourceUtils.getString(R.string.req_calendar_permission_reason)
                    Manifest.permission.WRITE_CALENDAR -> ResourceUtils.getString(R.string.req_calendar_permission_reason)
                    Manifest.permission.READ_MEDIA_IMAGES -> ResourceUtils.getString(R.string.req_write_permission_reason)
                    Manifest.permission.READ_MEDIA_VIDEO -> ResourceUtils.getString(R.string.req_write_permission_reason)
                    else -> ""
                }
            }

            val dialog = CenterCommonDialog.Factory.create(
                mainSubtitle,
                subTitle,
                ResourceUtils.getString(R.string.cancel),
                ResourceUtils.getString(R.string.go_to_authorization),
                cancelClickListener,
                requestClickListener)

            // The class name is used as the fragment tag, with an empty tag if the name is null.
            dialog.showDialog(fragmentManager, CenterCommonDialog::class.simpleName ?: "")
        }

        // 工具方法：检查权限是否已授予
        fun hasPermissions(context: Context, permissions: Array<String>): Boolean {
            // Returns true when nothing is left ungranted, which includes an empty array.
            return permissions.filter {
                ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED
            }.isEmpty()
        }
    }


    inner class PermissionResultCallback : (Map<String, Boolean>) -> Unit {
        override fun invoke(results: Map<String, Boolean>) {
            // The result counts as granted when no entry is false: {CAMERA=true,
            // RECORD_AUDIO=false} gives false, and an empty map gives true.
            pendingCallback?.invoke(!results.containsValue(false))
            // Clearing the callback afterwards stops a later result from reaching the same
            // handler.
            pendingCallback = null
        }
    }
}
