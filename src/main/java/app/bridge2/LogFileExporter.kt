/*
 * Bundles the log files that LogFileFilter accepts for startTime..endTime into one zip,
 * Base64-encodes it and returns it to a JavaScript request in pieces. export() first flushes the
 * xlog appender. It then zips the matching files from filesDir/log into a timestamped file in the
 * cache directory and reads that file back in full. The encoded text is split into chunks that
 * LogChunkSender sends one after another on the main thread, marking the last one. If the
 * directory is missing or nothing matched, LogNotFoundReply sends a single failure response
 * instead.
 */
package app.bridge2

import android.util.Base64
import app.log.LogFileFilter
import com.tencent.mars.xlog.Log
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.json.JSONObject
import web.JsApiRequest
import web.JsApiResponder

class LogFileExporter(
    private val plugin: LoggerJsApiModule,
    private val startTime: Int,
    private val endTime: Int,
    private val callback: JsApiRequest
) {

    class LogChunkSender(
        private val chunks: List<String>,
        private val plugin: LoggerJsApiModule,
        private val callback: JsApiRequest
    ) {
        suspend fun send() {
            Log.i("LoggerModule", "callback success")
            // Each chunk becomes its own success response, and resultIsEnd is true only at the
            // last index. An empty list sends no response at all, which happens when reading the
            // zip failed and the encoded text became an empty string.
            chunks.forEachIndexed { index, chunk ->
                val jsonResult = JSONObject().apply {
                    put("resultStr", chunk)
                    put("resultIsEnd", index == chunks.size - 1)
                }
                JsApiResponder.respond(true, callback, jsonResult)
                // Suspends 10 ms after every response. For example, 2,500,000 characters become
                // chunks of 1,024,000, 1,024,000 and 452,000, with three pauses of 10 ms.
                delay(10)
            }
        }
    }

    class LogNotFoundReply(
        private val plugin: LoggerJsApiModule,
        private val callback: JsApiRequest
    ) {
        /**
         * Answers with failure, errCode -1 and errMsg "not find log". If building the JSON throws,
         * only the stack trace is printed and the request gets no response.
         */
        fun reply() {
            val errCode = -1
            val errMsg = "not find log"
            val jsonResult = JSONObject()
            try {
                jsonResult.put("errCode", errCode)
                jsonResult.put("errMsg", errMsg)
            } catch (e: Exception) {
                e.printStackTrace()
                return
            }
            JsApiResponder.respond(false, callback, jsonResult)
        }
    }

    suspend fun export() {
        // Flushes first so that log entries still buffered by xlog are in the files before they
        // are listed and zipped.
        Log.appenderFlush()
        val context = plugin.fragment.requireContext()
        // The epoch-milliseconds suffix gives each export its own zip name in the cache directory.
        val outputZipFile = File(plugin.fragment.requireContext().cacheDir,"log_${System.currentTimeMillis()}.zip")
        val outputZipPath = outputZipFile.absolutePath

        val directory = File(context.filesDir.toString() + "/log")
        var filesFound = false

        if (directory.isDirectory) {
            // listFiles returns null on an I/O error, and isNullOrEmpty treats that the same as no
            // match.
            val files = directory.listFiles(LogFileFilter(startTime, endTime))
            if (!files.isNullOrEmpty()) {
                // use closes the zip stream even when copying throws. Each entry takes the bare
                // file name, so the archive has a flat layout.
                ZipOutputStream(FileOutputStream(outputZipPath)).use { zos ->
                    files.forEach { file ->
                        FileInputStream(file).use { fis ->
                            val zipEntry = ZipEntry(file.name)
                            zos.putNextEntry(zipEntry)
                            fis.copyTo(zos, DEFAULT_BUFFER_SIZE)
                            zos.closeEntry()
                        }
                    }
                }
                // Only reached when zipping finished without throwing. An exception from the zip
                // streams propagates out of export().
                filesFound = true
            }
            if (!filesFound) {
                Log.i("SLog", "No files found in the specified date range.")
            }
        } else {
            Log.e("SLog", "The provided path is not a directory.")
        }

        if (filesFound && outputZipFile.exists()) {
            val encodedBase64 = try {
                val inputStream = FileInputStream(outputZipFile)
                val logContent = ByteArray(outputZipFile.length().toInt())
                inputStream.read(logContent)
                inputStream.close()
                Base64.encodeToString(logContent, Base64.NO_WRAP)
            } catch (e: IOException) {
                e.printStackTrace()
                null
            } ?: ""

            // NO_WRAP keeps line breaks out of the text, so the chunks can be joined back
            // directly.
            val logList = encodedBase64.chunked(1024_000) // 按1MB切割
            // Both replies switch to Dispatchers.Main. The file work above runs on whatever
            // dispatcher called export().
            withContext(Dispatchers.Main) {
                LogChunkSender(logList, plugin, callback).send()
            }
        } else {
            withContext(Dispatchers.Main) {
                LogNotFoundReply(plugin, callback).reply()
            }
        }
    }
}
