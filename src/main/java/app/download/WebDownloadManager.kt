package app.download

import android.net.Uri
import app.util3.Md5Util
import com.tencent.mars.xlog.Log
import com.welrania.koko.app.ThisApplication
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Downloads for the web page (Network.downloadFile): one file per URL and type, answered from the
 * cache unless asked not to; a second request for a URL already downloading waits for the first one.
 */
class WebDownloadManager {

    companion object {
        val instance: WebDownloadManager by lazy { WebDownloadManager() }

        // at most five ranged parts are fetched at once (MultiThreadDownloader)
        private const val THREAD_COUNT = 5
    }

    // URL -> waiters for the download running for it; only touched on callbackContext
    val callbacks = HashMap<String, ArrayList<(DownloadResult) -> Unit>>()

    // one thread at a time reads and changes callbacks, and may suspend while it waits
    private val callbackContext = Dispatchers.IO.limitedParallelism(1)

    suspend fun downloadFile(
        url: String,
        fileType: String,
        md5: String,
        ignoreCache: Boolean,
        multiThread: Boolean,
    ): DownloadResult {
        val targetPath = targetFile(url, fileType).absolutePath
        return DownloadSourceCoroutine(this, url, md5, targetPath, multiThread, ignoreCache, THREAD_COUNT)
            as DownloadResult
    }

    suspend fun downloadSourceImpl(
        url: String,
        md5: String,
        targetPath: String,
        multiThread: Boolean,
        ignoreCache: Boolean,
        threadCount: Int,
    ): Any {
        val running = withContext(callbackContext) { OtherResultCoroutine(this@WebDownloadManager, url) }
        if (running is DownloadResult) {
            return running
        }
        var result = DownloadResult(-1, "download fail url:$url")
        try {
            result = fromCache(targetPath, md5, ignoreCache)
                ?: FileDownloader.lazyInstance.value.download(url, targetPath, md5, multiThread, threadCount)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // a URL OkHttp cannot take, or a header it cannot read, is a failed download for the page
            result = DownloadResult(-1, "download fail url:$url ${e.localizedMessage}")
        } finally {
            withContext(NonCancellable + callbackContext) {
                callbacks.remove(url)?.forEach { it(result) }
            }
        }
        Log.i("WebDownloadManager", "download $url result $result")
        return result
    }

    private suspend fun fromCache(targetPath: String, md5: String, ignoreCache: Boolean): DownloadResult? =
        withContext(Dispatchers.IO) {
            val file = File(targetPath)
            if (ignoreCache || !file.isFile || (md5.isNotBlank() && !Md5Util.verifyMd5(file, md5))) {
                null
            } else {
                DownloadResult(0, "", file.absolutePath, true, file.length())
            }
        }

    // files/download/<type>/<md5 of url>[.<extension of the url's file>]
    private fun targetFile(url: String, fileType: String): File {
        val type = fileType.filter { it.isLetterOrDigit() || it == '_' || it == '-' }.ifEmpty { "file" }
        val dir = File(ThisApplication.application.filesDir, "download/$type")
        dir.mkdirs()
        val extension = Uri.parse(url).lastPathSegment?.substringAfterLast('.', "")
            ?.takeIf { it.isNotEmpty() && it.length <= 8 && it.all(Char::isLetterOrDigit) }
        return File(dir, Md5Util.md5Hex(url) + if (extension == null) "" else ".$extension")
    }
}
