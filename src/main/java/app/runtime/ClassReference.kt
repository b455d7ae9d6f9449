package app.runtime

/**
 * Represents a runtime class reference in Kotlin, mapping to a Java [java.lang.Class] instance.
 */
class ClassReference(
    override val javaClass: Class<*>
) : ClassBasedDeclarationContainer {
    /**
     * Equal exactly when both wrap the same Java class, matching hashCode below.
     */
    override fun equals(other: Any?): Boolean =
        other is ClassReference && javaClass == other.javaClass

    override fun hashCode(): Int = javaClass.hashCode()

    override fun toString(): String =
        javaClass.toString() + " (Kotlin reflection is not available)"
}
