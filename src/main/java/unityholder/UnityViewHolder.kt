package unityholder

import java.lang.ref.WeakReference
import unitybridge.UnityView

/** The one holder of the Unity view; weak, so it never keeps an activity alive. */
object UnityViewHolder {
    var viewRef: WeakReference<UnityView>? = null
}
