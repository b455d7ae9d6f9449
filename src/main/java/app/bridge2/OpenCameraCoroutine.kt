/*
 * Shows a camera preview behind the web content once the camera permission is granted. The first
 * granted call creates a PreviewView, stores it in cameraView and sets up CameraInitTask to run on
 * the main thread when the camera provider is ready. Later calls reuse the stored view and reply
 * true at once. Whenever the view has no parent, it is added to the container, sized to the
 * request's WebView. A missing permission helper or a denied permission removes the camera view
 * instead.
 */
package app.bridge2

import android.Manifest
import android.view.Gravity
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import app.util3.PermissionRequester
import org.json.JSONObject
import web.JsApiRequest
import web.JsApiResponder

internal suspend fun ArModule.openCamera(
    request: JsApiRequest?,
    container: ViewGroup
) {
    // Without a permission helper, the permission counts as denied, and the camera view is
    // removed.
    val checkResult = if (permissionHelper == null) {
        false
    } else {
        // This suspends until the camera permission request completes.
        PermissionRequester.requestPermissions(
            permissionHelper, activity, activity.supportFragmentManager, arrayOf(Manifest.permission.CAMERA)
        )
    }
    if (checkResult) {
        // cameraView is set before the provider future completes, so a repeat call in the meantime
        // takes the reuse branch and does not start a second initialization.
        if (cameraView == null) {
            val previewView = PreviewView(activity)
            val processCameraProviderFuture = ProcessCameraProvider.getInstance(activity)
            processCameraProviderFuture.addListener(
                CameraInitTask(processCameraProviderFuture, previewView, this, request),
                ContextCompat.getMainExecutor(activity)
            )
            cameraView = previewView
        } else {
            val result = JSONObject()
            result.put("result", true)
            JsApiResponder.respond(true, request, result)
        }
        // 如果cameraView没在当前parent中
        if (cameraView != null) {
            val parent = (cameraView!!.parent)
            // The view is attached only when it has no parent. If the WebView reference is gone,
            // both dimensions fall back to 0.
            if (parent == null) {
                val webView: WebView? = request?.webView?.get()
                val layoutParams: ViewGroup.LayoutParams = when (container) {
                    is ConstraintLayout -> {
                        var layoutParams = ConstraintLayout.LayoutParams(
                            webView?.width ?: 0, webView?.height ?: 0
                        )
                        // Pins the preview to the parent's bottom, start and end edges.
                        layoutParams.bottomToBottom = ConstraintSet.PARENT_ID
                        layoutParams.startToStart = ConstraintSet.PARENT_ID
                        layoutParams.endToEnd = ConstraintSet.PARENT_ID
                        layoutParams
                    }
                    is FrameLayout -> {
                        var layoutParams = FrameLayout.LayoutParams(
                            webView?.width ?: 0, webView?.height ?: 0
                        )
                        // In a FrameLayout, the preview is anchored to the bottom edge.
                        layoutParams.gravity = Gravity.BOTTOM
                        layoutParams
                    }
                    else -> {
                        ViewGroup.LayoutParams(
                            webView?.width ?: 0, webView?.height ?: 0
                        )
                    }
                }

                // 把cameraView放在最底层
                container.addView(cameraView, 0, layoutParams)
            }
        }
    } else {
        // When the permission is denied, any existing preview is taken down for this request.
        removeCameraView(request)
    }
}
