package ui.dialog

import android.view.View

/**
 * Runs the caller's left listener first, then dismisses it, allowing state loss.
 */
class LeftClickHandler(private val dialog: CenterCommonDialog) : (View) -> Unit {
    override fun invoke(param: View) {
        dialog.leftClickListener?.onClick(param)
        dialog.dismissAllowingStateLoss()
    }
}
