/*
 * Forwards each batch of gravity values to the gravity callback through ArModule.sendOrientation.
 */
package app.bridge2

class GravityValuesHandler(private val module: ArModule) : (FloatArray) -> Unit {
    override fun invoke(values: FloatArray) {
        ArModule.sendOrientation(module, module.gravityCallback, values)
    }
}
