package scope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object AppScopes {
    /** A scope on the main thread that outlives screens; one failed job does not cancel the others. */
    fun main(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
}
