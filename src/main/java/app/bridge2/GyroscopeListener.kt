/*
 * Turns rotation-vector events into three angles for the page. It ignores the first three events
 * after construction or reset. Each later event goes through a rotation matrix to azimuth, pitch
 * and roll, which are remapped, and the third reported value is taken relative to the first kept
 * reading. reset restores that start state and clears the inherited flushed flag.
 */
package app.bridge2

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorManager
import androidx.fragment.app.FragmentActivity
import kotlin.math.PI
import kotlin.math.abs

internal class GyroscopeListener(activity: FragmentActivity, onValues: GyroscopeValuesHandler, onError: GyroscopeFailHandler):
    SensorListener(activity, Sensor.TYPE_ROTATION_VECTOR, onValues, onError) {

    private val rotationMatrix = FloatArray(9)
    private val orientation = FloatArray(3)
    // the first readings after a reset are ignored
    private var skipFrames = 3

    var lastYaw: Float? = null

    override fun dispatchValues(event: SensorEvent) {
        if (skipFrames > 0) {
            skipFrames--
            return
        }

        SensorManager.getRotationMatrixFromVector(rotationMatrix, event.values)
        SensorManager.getOrientation(rotationMatrix, orientation)
        // getOrientation fills azimuth, pitch and roll at indices 0, 1 and 2, and any NaN is
        // replaced with 0.
        var xRad = orientation.getOrNull(1) ?: 0f
        var yRad = orientation.getOrNull(2) ?: 0f
        var zRad = orientation.getOrNull(0) ?: 0f
        if (xRad.isNaN()) {
            xRad = 0f
        }
        if (yRad.isNaN()) {
            yRad = 0f
        }
        if (zRad.isNaN()) {
            zRad = 0f
        }
        val x = -yRad
        // Pitch is measured back from ±π. For example, pitch 0.5 gives about 2.64, -0.5 gives
        // about -2.64, and 0 gives +π.
        val y = (if (xRad >= 0) 1 else -1).toFloat() * (PI - abs(xRad).toDouble()).toFloat()
        if (lastYaw == null) {
            lastYaw = y
        }
        // the third value is relative to the first reading after a reset
        val values = floatArrayOf(x, zRad, y - (lastYaw ?: 0f))
        onValues(values)
    }

    override fun reset() {
        flushed = false
        lastYaw = null
        skipFrames = 3
    }
}
