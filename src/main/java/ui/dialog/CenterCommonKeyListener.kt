package ui.dialog

import android.content.DialogInterface
import android.view.KeyEvent

/**
 * Back closes the dialog only when it is dismissable; otherwise a button must answer it.
 */
class CenterCommonKeyListener(private val dialog: CenterCommonDialog) : DialogInterface.OnKeyListener {
    override fun onKey(dialogInterface: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode != KeyEvent.KEYCODE_BACK) return false
        if (dialog.dismissable && event?.action == KeyEvent.ACTION_UP) dialog.dismissAllowingStateLoss()
        return true
    }
}
