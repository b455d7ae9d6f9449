/*
 * Registers a "downloadFile" handler for the "Network" module. The handler reads the request
 * parameters and starts the download in a coroutine scope tied to the fragment.
 * DownloadFileCoroutine sends the response later.
 */
package app.bridge2

import androidx.fragment.app.Fragment
import app.runtime.LifecycleScopes
import app.util.ParseUtils
import kotlinx.coroutines.launch

class NetworkModule(val fragment: Fragment) :
    BaseJsApiModule("Network") {

    init {
        registerHandler("downloadFile") { call ->
            val url = call.params["url"] ?: ""
            val md5 = call.params["md5"] ?: ""
            val fileType = call.params["fileType"] ?: ""
            // A missing "ignoreCache" means false.
            val ignoreCache = call.params["ignoreCache"]?.let {
                ParseUtils.toBoolean(it)
            } ?: false
            // The request key is "disableChunks". A missing key keeps chunked downloading on.
            val disabledChunks = call.params["disableChunks"]?.let {
                ParseUtils.toBoolean(it)
            } ?: false
            LifecycleScopes.scopeOf(fragment).launch {
                DownloadFileCoroutine(
                    url, fileType, md5,
                    ignoreCache, disabledChunks,
                    this@NetworkModule, call
                )
            }
            // The handler returns true at once, before the download finishes.
            true
        }
    }
}
