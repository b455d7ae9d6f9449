package app.download

/**
 * 用于存储 HEAD 请求获取的文件头部信息。
 */
data class DownloadHeaderInfo(
    val contentLength: Long?,
    val acceptRanges: String?,
    var contentMd5: String? // 从 "Content-MD5" Header 中获取
)
