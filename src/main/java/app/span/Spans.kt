package app.span

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.welrania.koko.app.ThisApplication

/** The text of a string resource, styling kept. */
fun Int.text(): CharSequence = ThisApplication.application.getText(this)

/**
 * Makes the first occurrence of [target] a link in [color] that runs [onClick]; a text without
 * [target] stays as it is.
 */
fun SpannableStringBuilder.applyClickableSpan(target: String, color: Int, onClick: () -> Unit) {
    val start = indexOf(target)
    if (target.isEmpty() || start < 0) return
    setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) {
            onClick()
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = color
            ds.isUnderlineText = false
        }
    }, start, start + target.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}
