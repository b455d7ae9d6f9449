/*
 * Downloads a file through the shared download manager and reports the result to the web caller as
 * JSON. The download runs in the caller's coroutine context, and the response is built and sent on
 * the main dispatcher.
 */
package app.bridge2

import app.download.WebDownloadManager
import app.util.StringUtils
import com.tencent.mars.xlog.Log
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import web.JsApiRequest
import web.JsApiResponder

suspend fun DownloadFileCoroutine(
    url: String,
    fileType: String,
    md5: String,
    ignoreCache: Boolean,
    disabledChunks: Boolean,
    networkModule: NetworkModule,
    call: JsApiRequest
) {
    // The last argument turns chunked downloading on, so it is the inverse of the caller's disable
    // flag.
    val downloadResult = WebDownloadManager.instance.downloadFile(
        url, fileType, md5, ignoreCache, !disabledChunks
    )
    Log.i("NetworkModule", "downloadResult:$downloadResult")
    withContext(Dispatchers.Main) {
        val data = JSONObject()
        data.put("code", downloadResult.code)
        data.put("message", downloadResult.msg)
        data.put("url", url)
        data.put("localPath", downloadResult.filePath)
        data.put("localCache", downloadResult.isFromCache)
        data.put("contentLength", downloadResult.contentLength)
        // The response gets "fileSize" only when a path was returned and that file exists on disk,
        // so a failed download has no "fileSize" key.
        if (!StringUtils.isEmpty(downloadResult.filePath)) {
            val downloadFile = File(downloadResult.filePath)
            if (downloadFile.exists()) {
                data.put("fileSize", downloadFile.length())
            }
        }
        JsApiResponder.respond(true, call, data)
    }
}
