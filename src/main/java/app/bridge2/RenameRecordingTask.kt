/*
 * Stops the current recording and, when a fileName parameter is given, renames the output file
 * within its own directory, then answers the page with the resulting path.
 */
package app.bridge2

import com.tencent.mars.xlog.Log
import org.json.JSONObject
import java.io.File
import web.JsApiRequest
import web.JsApiResponder

fun CommonJsApiModule.renameRecordingTask(request: JsApiRequest) {
    val filePath = recorder.outputPath
    recorder.stopRecording()
    val newFileName = request.params["fileName"]

    var newFilePath = filePath
    if (!newFileName.isNullOrBlank()) {
        try {
            val oldFile = File(filePath)
            val newFile = File(oldFile.parent, newFileName)
            val baseDir = oldFile.absoluteFile.parentFile?.canonicalFile
            // Comparing canonical parents keeps the file in the same directory: "clip.mp4" passes,
            // while "../clip.mp4" or "sub/clip.mp4" resolve to another parent and are only logged.
            if (baseDir == null || newFile.canonicalFile.parentFile != baseDir) {
                Log.e("CommonJsApiModule", "invalid file name $newFileName")
            } else {
                // Success is judged by whether the new file exists afterwards.
                oldFile.renameTo(newFile)
                if (newFile.exists()) {
                    newFilePath = newFile.absolutePath
                } else {
                    Log.e("CommonJsApiModule", "file not exist ${newFile.absolutePath}")
                }
            }
        } catch (ex: Exception) {
            // On failure the original recording path is reported
        }
    }

    // Code 0 is sent in every case, and a rejected or failed rename leaves fileUrl as the original
    // path.
    JsApiResponder.respond(
        true, request, JSONObject().apply {
            put("code", 0)
            put("message", "")
            put("fileUrl", newFilePath)
        }
    )
}
