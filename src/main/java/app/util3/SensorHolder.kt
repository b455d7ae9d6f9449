/*
 * Holds one SensorManager for the whole process, fetched from the application context on first
 * access through a lazy provider, along with an Int-keyed map for caching Sensor objects.
 */
package app.util3

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.util.ArrayMap
import com.welrania.koko.app.ThisApplication

object SensorHolder {
    /**
     * The default lazy mode is synchronized, so the system service is looked up only once, even
     * across threads.
     */
    val sensorManagerLazy: Lazy<SensorManager> = lazy(SensorManagerProvider.PROVIDER)
    val sensorManager: SensorManager by sensorManagerLazy


    val sensorCache = ArrayMap<Int, Sensor>()

    class SensorManagerProvider : () -> SensorManager {
        override fun invoke(): SensorManager {
            return ThisApplication.application.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        }

        companion object {
            val PROVIDER: SensorManagerProvider = SensorManagerProvider()
        }
    }
}
