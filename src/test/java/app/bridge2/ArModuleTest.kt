package app.bridge2

import android.Manifest
import android.graphics.BitmapFactory
import android.hardware.Sensor
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.util.Base64
import android.view.ViewGroup
import androidx.camera.view.PreviewView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.ShadowSensorManager
import testsupport.AppDriver
import kotlin.math.PI

@RunWith(RobolectricTestRunner::class)
class ArModuleTest {
    /**
     * Expects exactly one answer to come back during the call itself and reads its boolean result;
     * single() fails the test on zero answers or several.
     */
    private fun AppDriver.result(url: String) = call(url).single().data.getBoolean("result")

    /**
     * Registers camera "0" with a back-facing lens in the shadow CameraManager; without it the
     * bind has no camera to use.
     */
    private fun AppDriver.addBackCamera() {
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
        shadowOf(activity.getSystemService(CameraManager::class.java)).addCamera("0", characteristics)
    }

    @Test
    fun cameraPreviewOpensBelowTheWebViewAndHandsOutFrames() {
        val app = AppDriver.start()
        app.addBackCamera()
        shadowOf(app.activity.application).grantPermissions(Manifest.permission.CAMERA)
        val frame = "mvpjsbridge://AR/getCurrentCameraFrame?quality=50&callbackId=f"
        // Before any preview is open, a frame request answers false.
        assertFalse(app.result(frame))

        assertTrue(app.result("mvpjsbridge://AR/setWebCamera?isOpen=true&callbackId=1"))
        val container = app.webView.parent as ViewGroup
        // Child index 0 puts the preview before the web view in the parent's drawing order, and
        // the preview takes the web view's size.
        val preview = container.getChildAt(0) as PreviewView
        assertEquals(app.webView.width, preview.layoutParams.width)
        assertEquals(app.webView.height, preview.layoutParams.height)
        // Opening again while the preview is already open still answers true.
        assertTrue(app.result("mvpjsbridge://AR/setWebCamera?isOpen=true&callbackId=2"))

        val before = app.answers().size
        app.call(frame)
        // The frame answer arrives later, so this waits until there is one more answer than
        // before, then decodes the Base64 image of the last answer.
        val jpeg = Base64.decode(app.awaitAnswers(before + 1).last().data.getString("imageBase64"), Base64.DEFAULT)
        assertEquals(0xFF.toByte(), jpeg[0])
        assertEquals(0xD8.toByte(), jpeg[1])
        assertEquals(640, BitmapFactory.decodeByteArray(jpeg, 0, jpeg.size).width)

        // Closing gives no answer during the call, but it removes the preview from the container
        // and makes frame requests answer false again.
        assertTrue(app.call("mvpjsbridge://AR/setWebCamera?isOpen=false&callbackId=3").isEmpty())
        assertEquals(-1, container.indexOfChild(preview))
        assertFalse(app.result(frame))
    }

    @Test
    fun cameraAnswersFalseWithoutPermissionOrCamera() {
        val app = AppDriver.start()
        // Without camera permission the call answers nothing at once; a dialog is shown, and
        // tapping its cancel button yields a single false answer.
        assertTrue(app.call("mvpjsbridge://AR/setWebCamera?isOpen=true&callbackId=1").isEmpty())
        val before = app.answers().size
        app.tap(app.activity.getString(com.welrania.app.kokoai.R.string.cancel))
        assertFalse(app.answers().drop(before).single().data.getBoolean("result"))

        // granted, but the device has no camera: the bind fails
        shadowOf(app.activity.application).grantPermissions(Manifest.permission.CAMERA)
        // No camera was added in this test, so the bind fails even though permission is granted,
        // and no preview is inserted.
        assertFalse(app.result("mvpjsbridge://AR/setWebCamera?isOpen=true&callbackId=2"))
        assertFalse((app.webView.parent as ViewGroup).getChildAt(0) is PreviewView)
    }

    @Test
    fun sensorsStreamReadingsAfterTheirFlushUntilClosedOrDestroyed() {
        val app = AppDriver.start()
        val sensors = shadowOf(app.activity.getSystemService(SensorManager::class.java))
        // Each type gets a shadow sensor added to the shadow manager; destructuring takes them in
        // list order as linear, gravity and rotation.
        val (linear, gravity, rotation) = listOf(Sensor.TYPE_LINEAR_ACCELERATION, Sensor.TYPE_GRAVITY, Sensor.TYPE_ROTATION_VECTOR)
            .map { ShadowSensor.newInstance(it).also(sensors::addSensor) }
        fun send(sensor: Sensor, vararg values: Float) =
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, values).build())
        // Counts the answers, sends the readings, then runs the main looper so posted answers
        // land. It keeps only the new answers for this callback id, each as [x, y, z].
        fun answersTo(id: String, send: () -> Unit): List<List<Double>> {
            val before = app.answers().size
            send()
            app.idle()
            // Adding 0.0 turns -0.0 into 0.0, because equality on a List of Double tells the two
            // apart.
            return app.answers().drop(before).filter { it.callbackId == id }
                .map { a -> listOf("x", "y", "z").map { a.data.getDouble(it) + 0.0 } }
        }

        app.call("mvpjsbridge://AR/setUserAccelerationCallback?isOpen=true&callbackId=acc")
        app.call("mvpjsbridge://AR/setGravityCallback?isOpen=true&callbackId=g")
        // Readings are expected divided by 9.81 with the sign flipped. Linear readings of 9.81,
        // -19.62 and 0 become -1.0, 2.0 and 0.0, and gravity of 0, 0, -9.81 becomes 0, 0, 1.
        assertEquals(listOf(listOf(-1.0, 2.0, 0.0)), answersTo("acc") { send(linear, 9.81f, -19.62f, 0f) })
        assertEquals(listOf(listOf(0.0, 0.0, 1.0)), answersTo("g") { send(gravity, 0f, 0f, -9.81f) })

        app.call("mvpjsbridge://AR/setGyroscopeCallback?isOpen=true&callbackId=gyro")
        // The first three rotation readings after opening give no answers; only the readings that
        // follow are streamed.
        assertTrue(answersTo("gyro") { repeat(3) { send(rotation, 0f, 0f, 0f) } }.isEmpty())
        // Two more readings, the identity and then a quarter turn about z, give two answers, read
        // as angles by index.
        val angles = answersTo("gyro") { send(rotation, 0f, 0f, 0f); send(rotation, 0f, 0f, 0.70710677f) }
        assertEquals(0.0, angles[0][2], 1e-6)
        // a quarter turn about z is an azimuth of -pi/2; the pitch-based third angle stays at the first reading's
        assertEquals(-PI / 2, angles[1][1], 1e-4)
        assertEquals(0.0, angles[1][2], 1e-4)

        app.call("mvpjsbridge://AR/setGravityCallback?isOpen=false&callbackId=g")
        // Once gravity's callback is closed its readings answer nothing, while the acceleration
        // and gyroscope listeners stay registered.
        assertTrue(answersTo("g") { send(gravity, 0f, 0f, -9.81f) }.isEmpty())
        assertTrue(sensors.listeners.isNotEmpty())
        // Destroying the activity unregisters every remaining sensor listener.
        app.controller.pause().stop().destroy()
        assertTrue(sensors.listeners.isEmpty())
    }

    /**
     * A SensorManager shadow whose registerListener always throws, so every sensor registration
     * fails.
     */
    @Implements(SensorManager::class)
    class RefusingSensorManager : ShadowSensorManager() {
        @Implementation
        override fun registerListener(listener: SensorEventListener, sensor: Sensor?, rate: Int): Boolean =
            throw IllegalStateException("register failed")
    }

    @Test
    @Config(shadows = [RefusingSensorManager::class])
    fun refusedSensorRegistrationAnswersFalse() {
        val app = AppDriver.start()
        // Each of the three callback setters must catch the failure and answer false during the
        // call.
        for (method in listOf("setUserAccelerationCallback", "setGravityCallback", "setGyroscopeCallback")) {
            assertFalse(app.result("mvpjsbridge://AR/$method?isOpen=true&callbackId=$method"))
        }
    }
}
