// Stands in for firebase-components' ComponentContainer and ComponentFactory (not on Maven Central).
package app.components

interface ComponentContainer

fun interface ComponentFactory {
    fun provide(container: ComponentContainer): Any?
}
