package app.bridge

import android.view.View
import click.ClickThrottle

/** Click listener that drops the clicks [clickThrottle] holds back. */
fun View.clicks(clickThrottle: ClickThrottle, onClick: (View) -> Unit) {
    setOnClickListener { view ->
        if (clickThrottle.tryClick()) onClick(view)
    }
}

/** Click listener that lets one click through per second, against double taps. */
fun View.singleClicks(block: (View) -> Unit) = clicks(ClickThrottle(1000L), block)
