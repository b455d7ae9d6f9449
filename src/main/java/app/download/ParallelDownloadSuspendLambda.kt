/*
 * Holds a header result and, when invoked, passes it to the downloader's startMultiDownload.
 */
package app.download

/**
 * 执行并行多线程下载。
 */
internal class ParallelDownloadSuspendLambda(
    private val downloader: MultiThreadDownloader,
    private val downloadInfo: DownloadHeaderInfo,
) {
    suspend operator fun invoke(): DownloadResult {
        return downloader.startMultiDownload(downloadInfo)
    }
}
