package coroutine

import kotlinx.coroutines.CoroutineScope
import scope.AppScopes

fun scope(): CoroutineScope = AppScopes.main()
