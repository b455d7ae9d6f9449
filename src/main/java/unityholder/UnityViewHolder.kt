package unityholder

import java.lang.ref.WeakReference
import unitybridge.UnityView

/** The one holder of the Unity view (also named holder.UnityViewHolder); weak, so it never keeps an activity alive. */
object UnityViewHolder {
    var viewRef: WeakReference<UnityView>? = null
}
