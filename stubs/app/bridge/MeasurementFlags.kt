// Stands in for play-services-measurement's obfuscated flag supplier (v2_2) and flag list (x2_2), inlined under app.bridge.
package app.bridge

interface v2_2 {
    fun b(): Any?
}

object x2_2 {
    @JvmField
    val a_5: List<Any> = ArrayList()
}
