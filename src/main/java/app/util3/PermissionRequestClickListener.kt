/*
 * Handles the authorize button of the permission dialog by installing a result handler on the
 * requester and then launching the system request for the missing permissions. When the result
 * arrives, the handler clears itself. On denial it shows a follow-up permission dialog if asked
 * to. It then resumes the waiting coroutine with the outcome.
 */
package app.util3

import android.content.Context
import android.view.View
import androidx.fragment.app.FragmentManager
import app.bridge.showPermissionDialog
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class PermissionRequestClickListener(
    val context: Context,
    val fragmentManager: FragmentManager,
    val permissionRequester: PermissionRequester,
    val permissions: ArrayList<String>,
    val callback: Continuation<Boolean>,
    val needRationale: Boolean
) : View.OnClickListener {

    @SensorsDataInstrumented
    override fun onClick(view: View?) {
        // This must be set before launch so that the result callback has something to call.
        permissionRequester.pendingCallback = DeniedPermissionHandler(
            context, fragmentManager,
            permissionRequester, permissions, callback, needRationale
        )

        permissionRequester.permissionLauncher?.launch(permissions.toTypedArray())
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    class DeniedPermissionHandler(
        val context: Context,
        val fragmentManager: FragmentManager,
        val requester: PermissionRequester,
        val permissions: ArrayList<String>,
        val callback: Continuation<Boolean>,
        val needRationale: Boolean
    ) : (Boolean) -> Unit {
        override fun invoke(granted: Boolean) {
            requester.pendingCallback = null
            if (!granted && needRationale) {
                // Only the first permission in the list goes to the dialog, even when several were
                // denied.
                context.showPermissionDialog(
                    permissions[0],
                    fragmentManager = fragmentManager
                )
            }
            // The coroutine resumes even after the dialog is shown, so the caller gets false
            // without waiting on that dialog.
            callback.resume(granted)
        }
    }
}
