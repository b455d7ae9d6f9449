package app.bridge2

internal class SensorValuesHandler2 (
    private val module: ArModule
) : (FloatArray) -> Unit {

    override fun invoke(values: FloatArray) {
        ArModule.sendOrientation(module, module.gyroscopeCallback, values)
    }
}
