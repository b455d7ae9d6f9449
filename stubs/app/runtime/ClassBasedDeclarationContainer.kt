// Stands in for kotlin.jvm.internal.ClassBasedDeclarationContainer (the Java class behind a class reference) without its reflection members.
package app.runtime

interface ClassBasedDeclarationContainer {
    val javaClass: Class<*>
}
