// Stands in for Guava's ImmutableList as R8 left it (FixedList with a size field; SequenceBase.MARKER).
package collect

class FixedList(items: List<Any?>) : Iterable<Any?> {
    private val items = ArrayList(items)

    @JvmField
    val size: Int = items.size

    operator fun get(index: Int): Any? = items[index]
    override fun iterator(): Iterator<Any?> = items.iterator()

    companion object {
        @JvmField
        val EMPTY = FixedList(emptyList())
    }
}

class SequenceBase {
    class Marker

    companion object {
        @JvmField
        val MARKER = Marker()
    }
}
