package ui.dialog

import android.content.DialogInterface
import android.view.KeyEvent

/**
 * Back is consumed: the guide is answered through cancel or settings, which also answer the page.
 */
class PushGuideKeyListener(private val dialog: PushGuideDialog) : DialogInterface.OnKeyListener {
    override fun onKey(dialogInterface: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean =
        keyCode == KeyEvent.KEYCODE_BACK
}
