/*
 * Registers for one sensor type, scales each reading to g and passes it to onValues, and sends any
 * exception thrown while registering to onError. Readings are dropped until the sensor manager
 * reports a completed flush for this type. register requests that flush right after registering,
 * which opens the gate. unregister closes the gate again through reset, so a later register must
 * flush once more before readings pass.
 */
package app.bridge2

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener2
import android.hardware.SensorManager
import app.util3.SensorHolder
import com.tencent.mars.xlog.Log
import androidx.fragment.app.FragmentActivity

open class SensorListener(
    context: FragmentActivity, val sensorType: Int,
    val onValues: (FloatArray) -> Unit, val onError: (Exception) -> Unit
) : SensorEventListener2 {

    /**
     * Resolved through SensorProvider for this listener the first time it is read, at the latest
     * in register; the type allows null.
     */
    val sensorLazy: Lazy<Sensor?> = lazy {
        SensorProvider(this).invoke()
    }
    var flushed = false

    override fun onSensorChanged(event: SensorEvent?) {
        if (event == null) return
        if (!flushed) return

        if (event.sensor.type == sensorType) {
            dispatchValues(event)
        }
    }

    open fun dispatchValues(event: SensorEvent) {
        val values = event.values

        // Missing components count as 0.
        val accelX = values.getOrNull(0) ?: 0f
        val accelY = values.getOrNull(1) ?: 0f
        val accelZ = values.getOrNull(2) ?: 0f

        // Dividing by -9.81 gives g with the sign flipped, so 9.81 m/s² becomes -1 and -4.905
        // becomes 0.5; NaN becomes 0.
        val gForceX = if (accelX.isNaN()) 0f else accelX / -9.81f
        val gForceY = if (accelY.isNaN()) 0f else accelY / -9.81f
        val gForceZ = if (accelZ.isNaN()) 0f else accelZ / -9.81f

        onValues(floatArrayOf(gForceX, gForceY, gForceZ))
    }

    fun register() {
        try {
            val sensorManager = SensorHolder.sensorManagerLazy.value
            sensorManager.registerListener(
                this,
                sensorLazy.value,
                SensorManager.SENSOR_DELAY_UI
            )
            // Any exception from registering or flushing is sent to onError and logged.
            sensorManager.flush(this)
        } catch (e: Exception) {
            onError(e)
            Log.e("CommSensorModule", "sensorManager register err ${e.localizedMessage}")
        }
    }

    fun unregister() {
        try {
            val sensorManager = SensorHolder.sensorManagerLazy.value
            sensorManager.unregisterListener(this)
            // Closing the gate here keeps readings from a later register out until its own flush
            // completes.
            reset()
        } catch (e: Exception) {
            // Failures to unregister are only logged; onError is not called.
            Log.e("CommSensorModule", "sensorManager unRegister err ${e.localizedMessage}")
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    open fun reset() {
        flushed = false
    }

    override fun onFlushCompleted(sensor: Sensor?) {
        // A null sensor, or another type's flush, leaves the gate as it is.
        val sensorType = sensor?.type ?: return

        if (sensorType == this@SensorListener.sensorType) {
            this@SensorListener.flushed = true
        }
    }
}
