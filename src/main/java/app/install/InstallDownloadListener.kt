/*
 * Passes a MultiThreadDownloader's callbacks for one config to the listeners stored in
 * InstallAppManager.listeners under the config's file name, each on the main thread via MainScope.
 * On completion it checks the file's MD5 and reports success or failure; on failure or completion
 * it clears that entry.
 */
package app.install

import app.util3.MultiThreadDownloader
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import java.io.File

class InstallDownloadListener constructor(
    private val config: InstallAppConfig,
    private val file: File
) : MultiThreadDownloader.ProgressListener {

    override fun onFailure() {
        MainScope().launch {
            Log.i("InstallAppManager", "download fail $config")
            InstallAppManager.listeners[config.getLazyFileName]
                ?.forEach {
                    it.onFailed(config)
                }
            // A null entry passes installApp's check, so the same download can be started again.
            InstallAppManager.listeners[config.getLazyFileName] = null
        }
    }

    override fun onProgress(progress: Int) {
        MainScope().launch {
            InstallAppManager.listeners[config.getLazyFileName]?.forEach { it.onProgress(config) }
        }
    }

    override fun onComplete() {
        MainScope().launch {
            Log.i("InstallAppManager", "download finish $config")
            val lazyFileName = config.getLazyFileName
            val path: String
            // A blank config MD5 counts as a match, so the file is reported as a success without
            // hashing.
            if (InstallAppManager.checkMd5(config, file)) {
                path = file.absolutePath
                Log.i("InstallAppManager", "download notify success")
                InstallAppManager.listeners[lazyFileName]?.forEach { it.onSuccess(config, path) }
            } else {
                Log.i("InstallAppManager", "download notify fail, md5 check err")
                InstallAppManager.listeners[lazyFileName]?.forEach { it.onFailed(config) }
            }
            // Runs after either branch, so the download can be retried.
            InstallAppManager.listeners[lazyFileName] = null

        }
    }
}
