package permissions

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.util3.FragmentPermissionRequester
import app.util3.PermissionRequester

// The member-style call forms of PermissionRequester's companion functions.

fun FragmentPermissionRequester.hasPermissions(context: Context, permissions: Array<out String>): Boolean =
    PermissionRequester.hasPermissions(context, arrayOf(*permissions))

/**
 * The callers of this form (the Permission module, sharing) show a denial dialog of their own, so
 * the requester's default one is left out.
 */
suspend fun FragmentPermissionRequester.requestPermissions(
    activity: FragmentActivity,
    fragmentManager: FragmentManager,
    permissions: Array<out String>
): Boolean = PermissionRequester.requestPermissions(
    this, activity, fragmentManager, arrayOf(*permissions), needRationale = false
)
