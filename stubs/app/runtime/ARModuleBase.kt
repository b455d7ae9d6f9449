// Stands in for kotlin.jvm.internal.ClassBasedDeclarationContainer (the Java class behind a class reference) under the inlined name.
package app.runtime

interface ARModuleBase {
    val javaClass: Class<*>
}
