/*
 * Text view that always draws its text with the paint's synthetic bold, set at construction.
 */
package com.welrania.koko.component

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

@Suppress("LeakingThis")
class FakeBoldTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs, 0) {
    init {
        paint.setFakeBoldText(true)
    }
}
