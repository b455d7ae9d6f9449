package app.login

import t6.d_2

/**
 * Becomes true only when config is first read, not when the object loads.
 */
object AppConfig {
    @JvmStatic
    var initialized = false
        private set

    @JvmStatic
    val config: d_2 by lazy {
        initialized = true
        d_2()
    }
}
