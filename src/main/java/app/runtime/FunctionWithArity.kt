/*
 * Extends kotlin.Function with a getter for the function's arity.
 */
package app.runtime

interface FunctionWithArity<R> : kotlin.Function<R> {
    fun getArity(): Int
}
