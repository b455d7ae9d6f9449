package listener

import android.view.MotionEvent
import android.view.View
import unityholder.UnityViewHolder

/** On the web view: touches inside the Unity touch area go to the Unity view under the page. */
class WebTouchListener : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val unityView = UnityViewHolder.viewRef?.get() ?: return false
        if (!unityView.isInsideTouchArea(event)) return false
        unityView.forwardTouchEvent(event)
        return true
    }
}
