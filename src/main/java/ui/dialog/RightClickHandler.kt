package ui.dialog

import android.view.View

/**
 * Runs the caller's right listener first, then dismisses it, allowing state loss.
 */
class RightClickHandler(private val dialog: CenterCommonDialog) : (View) -> Unit {
    override fun invoke(view: View) {
        dialog.rightClickListener?.onClick(view)
        dialog.dismissAllowingStateLoss()
    }
}
