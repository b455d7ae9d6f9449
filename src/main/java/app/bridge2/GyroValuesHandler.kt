package app.bridge2

class GyroValuesHandler(private val module: ArModule) : (FloatArray) -> Unit {
    override fun invoke(values: FloatArray) {
        // Gyroscope readings are answered through accelerationCallback.
        module.sendOrientation(module.accelerationCallback, values)
    }
}
