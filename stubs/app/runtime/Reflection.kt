// Stands in for kotlin.jvm.internal.Reflection.renderLambdaToString: a lambda prints as its function type.
package app.runtime

fun renderLambdaToString(lambda: Any): String {
    val type = lambda.javaClass.genericInterfaces.firstOrNull()?.toString() ?: return lambda.javaClass.name
    return type.replace("kotlin.jvm.functions.", "")
}
