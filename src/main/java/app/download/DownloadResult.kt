package app.download

/**
 * code is 0 on success and -1 on failure. On failure filePath stays empty.
 */
data class DownloadResult(
    val code: Int,          // 返回码
    val msg: String,        // 返回信息
    val filePath: String = "", // 文件下载保存在本地的绝对路径
    val isFromCache: Boolean = false, // 是否是从缓存中获取的文件
    val contentLength: Long = 0L,      // 文件大小
)
