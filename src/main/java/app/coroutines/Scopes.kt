package app.coroutines

import kotlinx.coroutines.CoroutineScope
import scope.AppScopes

object Scopes {
    fun create(): CoroutineScope = AppScopes.main()
}
