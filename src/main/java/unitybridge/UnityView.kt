package unitybridge

import android.view.MotionEvent

/** What the web layer and the page may do with the Unity view under them. */
interface UnityView {
    fun setTouchArea(left: Int, top: Int, width: Int, height: Int)

    fun forwardTouchEvent(event: MotionEvent)

    fun isInsideTouchArea(event: MotionEvent?): Boolean

    fun setActive(active: Boolean)

    fun setInputEnabled(inputEnabled: Boolean)
}
