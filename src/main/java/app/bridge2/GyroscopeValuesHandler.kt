/*
 * Forwards each gyroscope reading to the page through the module's gyroscopeCallback.
 */
package app.bridge2

internal class GyroscopeValuesHandler (
    private val module: ArModule
) : (FloatArray) -> Unit {

    override fun invoke(values: FloatArray) {
        ArModule.sendOrientation(module, module.gyroscopeCallback, values)
    }
}
