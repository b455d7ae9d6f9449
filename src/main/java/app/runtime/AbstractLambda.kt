/*
 * Base for function objects that hold a fixed arity and render through renderLambdaToString.
 */
package app.runtime

import java.io.Serializable

abstract class AbstractLambda<R>(private val arity: Int) : FunctionWithArity<R>, Serializable {
    override fun getArity(): Int = arity

    override fun toString(): String = renderLambdaToString(this)
}
