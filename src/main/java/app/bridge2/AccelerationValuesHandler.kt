package app.bridge2

class AccelerationValuesHandler(private val module: ArModule) : (FloatArray) -> Unit {
    override fun invoke(values: FloatArray) {
        // User acceleration readings are answered through accelerationCallback.
        ArModule.sendOrientation(module, module.accelerationCallback, values)
    }
}
