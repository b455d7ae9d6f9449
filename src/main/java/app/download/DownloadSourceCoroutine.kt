package app.download

/**
 * Suspends until downloadSourceImpl returns; every argument is passed through unchanged.
 */
suspend fun DownloadSourceCoroutine(
    manager: WebDownloadManager,
    url: String,
    md5: String,
    targetPath: String,
    multiThread: Boolean,
    ignoreCache: Boolean,
    threadCount: Int
): Any = manager.downloadSourceImpl(url,md5,targetPath,multiThread,ignoreCache,threadCount)
