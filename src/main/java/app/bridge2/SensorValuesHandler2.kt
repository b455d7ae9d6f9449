package app.bridge2

internal class SensorValuesHandler2 (
    private val module: ARModuleBase
) : (FloatArray) -> Unit {

    override fun invoke(values: FloatArray) {
        ARModuleBase.sendOrientation(module, module.cameraRequest, values)
    }
}
