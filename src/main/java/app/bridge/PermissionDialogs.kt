@file:JvmName("PermissionDialogs")

package app.bridge

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.welrania.koko.web.plugin.PermissionRequestDenyCallback
import com.welrania.koko.web.plugin.PermissionRequestSuccessCallback

/**
 * The Kotlin call form of [PermissionUtils.showPermissionDialog], whose Java form takes the
 * defaults as a mask: here they are given, so the mask is empty.
 */
internal fun Context.showPermissionDialog(
    permission: String,
    defaultTip: String = "",
    fragmentManager: FragmentManager,
    onApplyCallback: PermissionRequestSuccessCallback? = null,
    onCancelCallback: PermissionRequestDenyCallback? = null
) = PermissionUtils.showPermissionDialog(
    this, permission, defaultTip, fragmentManager, onApplyCallback, onCancelCallback, 0
)
