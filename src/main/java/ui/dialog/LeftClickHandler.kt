package ui.dialog

import android.view.View

/**
 * Runs the caller's left listener first, then dismisses it, allowing state loss.
 */
class LeftClickHandler(private val dialog: CenterCommonDialog) : (View) -> Unit {
    override fun invoke(view: View) {
        dialog.leftClickListener?.onClick(view)
        dialog.dismissAllowingStateLoss()
    }
}
