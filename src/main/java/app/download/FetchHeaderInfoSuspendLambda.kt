/*
 * Probes a URL with a blocking HEAD request on the shared MultiThreadDownloader client. It
 * collects the length, range support and MD5 into a DownloadHeaderInfo. It returns null when the
 * server answers with a non-success status or the call throws IOException, and it logs how long
 * the probe took.
 */
package app.download

import android.os.SystemClock
import android.util.Base64
import com.tencent.mars.xlog.Log
import okhttp3.Request
import java.io.IOException

/**
 * 发送 HEAD 请求获取文件头部信息和 MD5 校验值。
 */
internal class FetchHeaderInfoSuspendLambda(private val downloader: MultiThreadDownloader) {
    suspend operator fun invoke(): DownloadHeaderInfo? {
        val startTime = SystemClock.elapsedRealtime()
        val client = MultiThreadDownloader.client
        val url = downloader.url
        var downloadInfo: DownloadHeaderInfo? = null
        try {
            val request = Request.Builder()
                .url(url)
                .head()
                .build()

            // execute blocks the calling thread, and use closes the response once the headers are
            // read.
            client.newCall(request).execute().use { response ->
                if (response.isSuccessful) {
                    val contentLength = response.header("Content-Length")?.toLongOrNull()
                    val acceptRanges = response.header("Accept-Ranges")
                    // 提取 MD5 值（Base64 编码）
                    val contentMd5 = response.header("content-md5")
                    var convertedMd5: String? = contentMd5
                    // Content-MD5 carries Base64 of the raw digest, and each decoded byte becomes
                    // two lowercase hex digits, so a byte of -1 yields ff. A blank or missing
                    // header is stored as it is.
                    if (!contentMd5.isNullOrBlank()) {
                        // Base64 解码后转为 Hex
                        convertedMd5 = Base64.decode(contentMd5, Base64.NO_WRAP)
                            .joinToString("") { "%02x".format(it) }
                    }

                    downloadInfo = DownloadHeaderInfo(contentLength, acceptRanges, convertedMd5)
                    Log.i("DownloadHelper", "download header url:$url $downloadInfo")
                } else {
                    Log.e("DownloadHelper", "Request failed: $url ${response.code}")
                }
            }
        } catch (e: IOException) {
            Log.i("DownloadHelper", "getHeaderInfo fail $url ${e.localizedMessage}")
        }
        Log.i("MultiThreadDownloader", "get info cos ${SystemClock.elapsedRealtime() - startTime}")
        return downloadInfo
    }
}
