package app.download

/**
 * Suspends until downloadSourceIml returns; every argument is passed through unchanged.
 */
suspend fun DownloadSourceCoroutine(
    manager: WebDownloadManager,
    sourceUrl: String,
    sourceName: String,
    targetPath: String,
    allowResume: Boolean,
    forceRefresh: Boolean,
    retryCount: Int
): Any = manager.downloadSourceIml(sourceUrl,sourceName,targetPath,allowResume,forceRefresh,retryCount)
