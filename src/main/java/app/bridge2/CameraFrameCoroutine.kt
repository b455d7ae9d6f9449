/*
 * Compresses a captured preview bitmap to JPEG, encodes it as base64 and replies on the main
 * thread. The bitmap is recycled afterwards, so callers must not use it again.
 */
package app.bridge2

import android.graphics.Bitmap
import android.util.Base64
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import web.JsApiRequest
import web.JsApiResponder
import java.io.ByteArrayOutputStream

suspend fun cameraFrameCoroutine(
    cameraModule: ArModule,
    bitmap: Bitmap,
    request: JsApiRequest
) {
    val data = JSONObject()
    // Out-of-range quality is clamped, so "150" becomes 100. A missing or non-numeric value falls
    // back to 75.
    val quality = request.params["quality"]?.toIntOrNull()?.coerceIn(0, 100) ?: 75
    val outputStream = ByteArrayOutputStream()
    bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream)

    // With Base64.DEFAULT the output is broken into lines with newline characters.
    val base64 = Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT)
    data.put("imageBase64", base64 ?: "")

    withContext(Dispatchers.Main) {
        JsApiResponder.respond(true, request, data)
        Log.d("ARModule", "js get web camera frame callback finish")
    }
    bitmap.recycle()
}
