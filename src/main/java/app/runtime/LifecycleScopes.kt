/*
 * Hands out a lifecycle owner's own coroutine scope, the same one lifecycleScope returns.
 */
package app.runtime

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope

object LifecycleScopes {
    /** Cancelled when [owner] is destroyed. */
    fun scopeOf(owner: LifecycleOwner): CoroutineScope = owner.lifecycleScope
}
