// Stands in for an unidentified library's size-source interface (bridge.SizeProvider).
package bridge

interface SizeProvider {
    fun getSize(): Int
}
