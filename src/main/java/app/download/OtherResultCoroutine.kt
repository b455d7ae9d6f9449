package app.download

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

// Waits for the result of a download already running for this URL,
// or registers the URL as running when there is none yet.
suspend fun OtherResultCoroutine(manager: WebDownloadManager, url: String): Any {
    val list = manager.callbacks[url]
    if (list != null) {
        // Suspends with no timeout; resumes only when the callback added here is invoked.
        return suspendCoroutine<DownloadResult> { cont -> list.add { result -> cont.resume(result) } }
    } else {
        manager.callbacks[url] = ArrayList()
        // Returning Unit rather than a DownloadResult tells the caller no download was running.
        return Unit
    }
}
