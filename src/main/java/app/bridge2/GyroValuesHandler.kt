package app.bridge2

class GyroValuesHandler(private val module: ArModule) : (FloatArray) -> Unit {
    override fun invoke(values: FloatArray) {
        // Gyroscope readings are answered through accelerationCallback.
        ArModule.sendOrientation(module, module.accelerationCallback, values)
    }
}
