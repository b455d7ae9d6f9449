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

    // when the server config was last loaded, 0 while unknown: this build loads none, so start-up waits the splash delay
    @JvmStatic
    fun getServerLoadTimestamp(): Long = 0L

    // the splash stays at least this long after a server load
    @JvmStatic
    fun minSplashTimeMillis(): Long = 3000L
}
