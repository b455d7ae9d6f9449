/*
 * Receives the OkHttp response for a single-connection download and streams its body into a
 * temporary file under the app cache's download_tmp folder. It then hands that file to
 * FileDownloader.verifyAndMove, which checks the MD5 and renames it to the destination. Failures
 * are reported to the DownloadCallback, and onResponse closes the response in its finally block.
 */
package app.download

import com.welrania.koko.app.ThisApplication
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import app.util3.Md5Util
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

// 内部OkHttp回调封装
internal class DownloadResponseCallback(
    private val cb: FileDownloader.DownloadCallback,
    private val destPath: String,
    private val downloader: FileDownloader,
    private val expectedMd5: String,
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        cb.onFailure(e, 0);
    }

    override fun onResponse(call: Call, response: Response) {
        try {
            if (!response.isSuccessful) {
                cb.onFailure(IOException("Failed to download file: ${response.message}"), 0);
                return
            }

            val cacheDir = ThisApplication.getApplication().cacheDir
            val downloadDir = File(cacheDir, "download_tmp")
            if (!downloadDir.exists()) downloadDir.mkdirs()

            // The temp name is the MD5 hex of the destination path, so the same target reuses the
            // same temp file.
            val tmpFileName = Md5Util.md5Hex(destPath) + ".tmp"
            val tmpFile = File(downloadDir, tmpFileName)
            val destFile = File(destPath)


            // OkHttp reports -1 when the body length is unknown; 0 is used only when there is no
            // body.
            val contentLength = response.body?.contentLength() ?: 0L;

            try {
                response.body?.byteStream()?.use { input ->
                    FileOutputStream(tmpFile).use { output ->
                        input.copyTo(output)
                    }
                }
                // 校验 MD5（如果提供）
                downloader.verifyAndMove(expectedMd5, tmpFile, cb, destFile, contentLength)
            } catch (e: Exception) {
                cb.onFailure(e, 0)
            }
        } finally {
            response.close()
        }
    }
}
