/*
 * Runs the downloader's single-connection download for a header result and turns any thrown
 * exception into a failure result.
 */
package app.download

import com.tencent.mars.xlog.Log

/**
 * 使用单线程下载文件。
 */
internal class SingleDownloadSuspendLambda(
    private val downloader: MultiThreadDownloader,
    private val downloadInfo: DownloadHeaderInfo,
) {
    suspend operator fun invoke(): DownloadResult {
        return try {
            downloader.singleDownload(downloadInfo)

        } catch (e: Exception) {
            Log.e("MultiThreadDownloader", "single download err ${e.localizedMessage}")
            // The failure result still carries the probed length, or 0 if the HEAD request gave
            // none.
            DownloadResult(-1, "download exception fail", contentLength = downloadInfo.contentLength ?: 0)
        }
    }
}
