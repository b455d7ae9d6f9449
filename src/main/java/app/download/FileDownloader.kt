/*
 * Entry point for downloads. download either delegates to a MultiThreadDownloader on its
 * dispatcher or issues one OkHttp GET, whose DownloadResponseCallback writes a temp file and calls
 * verifyAndMove. verifyAndMove is the shared last step that checks the MD5 and moves the file, and
 * FileDownloadListener turns its callback into the DownloadResult that the suspended call returns.
 */
package app.download

import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import app.util3.Md5Util
import java.io.File
import java.io.IOException
import kotlin.coroutines.suspendCoroutine

class FileDownloader {

    interface DownloadCallback {
        fun onSuccess(file: File, contentLength: Long)
        fun onFailure(e: Exception, contentLength: Long)
    }

    companion object {
        val lazyInstance: Lazy<FileDownloader> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { FileDownloader() }
    }

    suspend fun download(
        url: String,
        destPath: String,
        expectedMd5: String,
        multiThread: Boolean,
        threadCount: Int,
    ): DownloadResult {
        if (multiThread) {

            val downloader = MultiThreadDownloader(url, destPath, expectedMd5)

            return withContext(MultiThreadDownloader.downloadDispatcher) { downloader.runDownload() }
        } else {
            // The coroutine resumes only when the enqueued call reports back through the listener.
            return suspendCoroutine { cont ->
                val cb = FileDownloadListener(url, cont)
                val request = Request.Builder().url(url).build()
                httpClient.newCall(request)
                    .enqueue(DownloadResponseCallback(cb, destPath, this@FileDownloader, expectedMd5))
            }
        }

    }

    private val httpClient: OkHttpClient = OkHttpClient()

    internal fun verifyAndMove(
        expectedMd5: String?,
        tmpFile: File,
        cb: DownloadCallback,
        destFile: File,
        contentLength: Long,
    ) {
        // A null or empty expected MD5 skips the check, and a mismatch deletes the temp file
        // before returning.
        if (!expectedMd5.isNullOrEmpty()) {
            if (!Md5Util.verifyMd5(tmpFile, expectedMd5)) {
                cb.onFailure(IOException("MD5 checksum failed"), contentLength)
                tmpFile.delete()
                return
            }
        }

        if (tmpFile.renameTo(destFile)) {
            cb.onSuccess(destFile, contentLength)
        } else {
            cb.onFailure(IOException("Failed to rename file"), contentLength)
        }
    }


}
