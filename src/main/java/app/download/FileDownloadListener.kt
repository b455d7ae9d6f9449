/*
 * Turns a download callback into the resumption of a suspended coroutine. Success resumes with
 * code 0, the absolute file path and the length; failure resumes with code -1 and a message naming
 * the URL.
 */
package app.download

import com.tencent.mars.xlog.Log
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * 内部实现类：桥接 DownloadCallback 和 Continuation。
 * 将回调事件转换为协程的恢复结果。
 */
internal class FileDownloadListener(
    private val url: String,
    private val callback: Continuation<DownloadResult>
) : FileDownloader.DownloadCallback {

    /**
     * Only one of the two methods may be called per listener, since a continuation can be resumed
     * only once.
     */
    override fun onSuccess(file: File, contentLength: Long) {
        Log.i("FileDownloadManager", "download success ${url}")
        // 下载成功，返回结果
        callback.resume(
            DownloadResult(
                code = 0,   // 成功码
                msg = "",
                filePath = file.absolutePath,
                contentLength = contentLength
            )
        )
    }

    override fun onFailure(e: Exception, contentLength: Long) {
        Log.e("FileDownloadManager", "download fail ${e.localizedMessage}")
        // 下载失败，返回错误
        callback.resume(
            DownloadResult(
                code = -1,  // 失败码
                msg = "download fail url:${url} ${e.localizedMessage}",
                contentLength = contentLength
            )
        )
    }
}
