/*
 * Looks up the default sensor for a listener's sensor type and caches each sensor it finds in a
 * shared per-type map.
 */
package app.bridge2

import android.hardware.Sensor
import android.hardware.SensorManager
import app.util3.SensorHolder

internal class SensorProvider(
    private val sensorSpec: SensorListener
) : () -> Sensor? {
    override fun invoke(): Sensor? {
        val type = sensorSpec.sensorType
        // Locking on SensorHolder keeps concurrent lookups from racing on the cache. A type with
        // no sensor isn't cached, so it is queried again each time.
        return synchronized(SensorHolder) {
            var defaultSensor: Sensor? = SensorHolder.sensorCache[type]
            if (defaultSensor == null) {
                val sensorManager: SensorManager =
                    SensorHolder.sensorManagerLazy.value
                defaultSensor = sensorManager.getDefaultSensor(type)
                if (defaultSensor != null) {
                    SensorHolder.sensorCache[type] = defaultSensor
                }
            }
            defaultSensor
        }
    }
}
