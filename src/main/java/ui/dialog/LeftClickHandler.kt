package ui.dialog

import android.view.View

/**
 * Runs the caller's left listener first, then d(true, false).
 */
class LeftClickHandler(private val dialog: CenterCommonDialog) : (View) -> Unit {
    override fun invoke(param: View) {
        dialog.leftClickListener?.onClick(param)
        dialog.d(true, false)
    }
}
