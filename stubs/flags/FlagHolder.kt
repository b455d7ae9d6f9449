// Stands in for play-services-measurement's phenotype flag holder and values (flags.*): a flag gives the value it holds.
package flags

import java.util.function.Supplier

class FlagValues(private val configValue: Any?) {
    fun getConfigValue(): Any? = configValue
}

class FlagHolder {
    @JvmField
    var supplier: Supplier<Any> = Supplier { FlagValues(null) }

    companion object {
        @JvmField
        val INSTANCE = FlagHolder()
    }
}
