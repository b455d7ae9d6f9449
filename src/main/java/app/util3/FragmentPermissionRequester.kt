/*
 * Ties a PermissionRequester to a fragment by registering a multiple-permission launcher whose
 * results go to the shared result handler.
 */
package app.util3

import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

class FragmentPermissionRequester(fragment: Fragment) : PermissionRequester(emptyArray()) {
    init {
        // AndroidX requires this registration before the fragment is created, so the requester
        // must be built early.
        permissionLauncher = fragment.registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(), resultHandler::invoke)
    }
}
