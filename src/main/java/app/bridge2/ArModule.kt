/*
 * Exposes an "AR" bridge module to web pages. Its handlers overlay a camera preview on the web
 * view's parent, capture the preview's current frame as a base64 JPEG, and switch three
 * motion-sensor streams on or off. Each sensor toggle stores the JsApiRequest that turned the
 * stream on in a callback field, and sendOrientation turns a three-value reading into an x/y/z
 * reply on such a request. The sensor listeners are built lazily, and the lifecycle observer added
 * in init receives this module. Opening the camera runs openCamera in a coroutine, while closing
 * removes the view right away.
 */
package app.bridge2

import android.hardware.Sensor
import android.view.ViewGroup
import androidx.camera.view.PreviewView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.util3.FragmentPermissionRequester
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import web.JsApiRequest
import web.JsApiResponder

class ArModule(val activity: FragmentActivity, val permissionHelper: FragmentPermissionRequester) : BaseJsApiModule("AR") {
    /**
     * This is the preview currently placed in the web view's parent, or null when the camera is
     * closed; getCurrentCameraFrame reads its bitmap.
     */
    var cameraView: PreviewView? = null

    /**
     * Each field holds the request that last switched its stream on, and the matching toggle
     * handler sets it back to null when the stream is switched off.
     */
    @JvmField var gyroscopeCallback: JsApiRequest? = null
    @JvmField var accelerationCallback: JsApiRequest? = null
    @JvmField var gravityCallback: JsApiRequest? = null

    /**
     * The sensor listeners are lazy, so none is created until its toggle handler first runs. An
     * "off" request also creates the listener, because it calls unregister through .value.
     */
    @JvmField val userAccelerationSensor = lazy { SensorListener(activity, Sensor.TYPE_LINEAR_ACCELERATION, AccelerationValuesHandler(this), AccelerationFailHandler(this)) }
    @JvmField val gravitySensor = lazy { SensorListener(activity, Sensor.TYPE_GRAVITY, GravityValuesHandler(this), GravityFailHandler(this)) }
    @JvmField internal val gyroscopeSensor = lazy { GyroscopeListener(activity, GyroscopeValuesHandler(this), GyroscopeFailHandler(this)) }

    init {
        // The observer gets this module so it can reach the sensors and callbacks when the
        // activity's lifecycle changes.
        activity.lifecycle.addObserver(SensorLifecycleObserver(this))

        registerHandler("setWebCamera") { request ->
            Log.d("ARModule", "js set web camera")
            // 参数  isOpen 是表示打开（true）/关闭（false）
            request.params["isOpen"]?.let {
                // toBoolean is true only for "true" in any letter case, so a value such as "1"
                // takes the close path.
                val isOpen = it.toBoolean()
                // If the web view has been collected, has no parent, or its parent is not a
                // ViewGroup, nothing happens and no reply is sent.
                request.webView.get()?.parent?.let { container ->
                    if (container is ViewGroup) {
                        if (isOpen) {
                            // openCamera suspends, so it runs in the activity's lifecycle scope
                            // and is cancelled when that scope ends.
                            activity.lifecycleScope.launch { openCamera(request, container) }
                        } else {
                            cameraView?.let {
                                container.removeView(it)
                            }
                            cameraView = null
                        }
                    }
                }
            }
            true
        }

        // 拿取当前摄像头 camera frame
        registerHandler("getCurrentCameraFrame") { request ->
            Log.d("ARModule", "js get web camera frame")
            // PreviewView.bitmap is read here, on the calling thread, and is null when no preview
            // is shown. Only the JPEG and base64 work moves to Dispatchers.Default.
            val bitmap = cameraView?.bitmap
            if (bitmap != null) {
                // 调度bitmap 转换为base64String
                activity.lifecycleScope.launch(Dispatchers.Default) {
                    cameraFrameCoroutine(this@ArModule, bitmap, request)
                }
            } else {
                // result imgBase64: 失败
                val data = JSONObject()
                // The failure reply carries result=false. The success reply sent by
                // cameraFrameCoroutine carries only imageBase64.
                data.put("result", false)
                JsApiResponder.respond(true, request, data)
            }
            true
        }

        registerHandler("setGyroscopeCallback") { request ->
            Log.d("ARModule", "js want native to set gyroscope callback")
            // A missing isOpen gives null, which takes the same path as false and turns the stream
            // off.
            val isOpen = request.params["isOpen"]?.toBoolean()
            if (isOpen == true) {
                // 打开 就把request 记录
                gyroscopeCallback = request
                // The request is stored before the sensor is registered, so readings that arrive
                // right away already have a request to reply to.
                gyroscopeSensor.value.register()
            } else {
                // 关闭
                gyroscopeCallback = null
                gyroscopeSensor.value.unregister()
            }
            true
        }

        registerHandler("setUserAccelerationCallback") { request ->
            Log.d("ARModule", "js want native to set acceleration callback")
            val isOpen = request.params["isOpen"]?.toBoolean()
            if (isOpen == true) {
                // 打开 就把request 记录
                accelerationCallback = request
                userAccelerationSensor.value.register()
            } else {
                // 关闭
                accelerationCallback = null
                userAccelerationSensor.value.unregister()
            }
            true
        }

        registerHandler("setGravityCallback") { request ->
            Log.d("ARModule", "js want native to set gravity callback")
            val isOpen = request.params["isOpen"]?.toBoolean()
            if (isOpen == true) {
                // 打开 就把request 记录
                gravityCallback = request
                gravitySensor.value.register()
            } else {
                // 关闭
                gravityCallback = null
                gravitySensor.value.unregister()
            }
            true
        }

    }

    /**
     * Removes the preview and replies result=false, telling the page no camera is available.
     * cameraView is cleared even when the request or its web view is null.
     */
    fun removeCameraView(request: JsApiRequest?) {
        request?.webView?.get()?.parent?.let { container ->
            if (container is ViewGroup) {
                cameraView?.let {
                    container.removeView(it)
                }
            }
        }
        cameraView = null
        // callback no camera
        val data = JSONObject()
        data.put("result", false)
        JsApiResponder.respond(true, request, data)
    }

    companion object {
        /**
         * The callback is the stream's stored request, and null means the stream is off, so
         * nothing is sent. values must hold at least three entries, mapped in order to x, y and z.
         */
        fun sendOrientation(module: ArModule, callback: JsApiRequest?, values: FloatArray) {
            callback?: return
            val data = JSONObject()
            data.put("x", values[0])
            data.put("y", values[1])
            data.put("z", values[2])
            JsApiResponder.respond(true, callback, data)
        }
    }
}
