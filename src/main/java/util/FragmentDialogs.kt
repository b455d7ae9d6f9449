@file:JvmName("FragmentDialogs")

package util

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * Shows the dialog unless it is already added. State loss is allowed, because the callers show
 * dialogs from clicks and coroutines that may run after the activity saved its state.
 */
@JvmName("show")
fun DialogFragment.showDialog(fragmentManager: FragmentManager, tag: String) {
    if (isAdded) return
    fragmentManager.beginTransaction().add(this, tag).commitAllowingStateLoss()
}
