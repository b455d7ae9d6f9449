package app.download

/**
 * 用于存储 HEAD 请求获取的文件头部信息。
 */
data class DownloadHeaderInfo(
    var contentLength: Long? = null,
    var acceptRanges: String? = null,
    var contentMd5: String? = null // 从 "Content-MD5" Header 中获取
) {
    // request details kept by the GET probe
    var referUrl: String? = null
    var userAgent: String? = null
    var eTag: String? = null
}
