package app.install

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.ArrayMap
import androidx.core.content.FileProvider
import app.util3.Md5Util
import app.util3.MultiThreadDownloader
import com.welrania.koko.app.ThisApplication
import com.tencent.mars.xlog.Log
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import java.io.File

object InstallAppManager {

    interface InstallListener {
        fun onSuccess(config: InstallAppConfig, path: String)
        fun onFailed(config: InstallAppConfig)
        fun onProgress(config: InstallAppConfig)
    }

    // read on each use: tests start a new application each time
    val application : Application get() = ThisApplication.application

    // keyed by InstallAppConfig.getLazyFileName
    val listeners = ArrayMap<String, ArrayList<InstallListener>?>()

    /**
     * Downloads the APK to the config's file name in the cache and, when its MD5 matches (a blank
     * MD5 passes), starts the package installer on it. A download already running for it is not
     * started twice.
     */
    fun installApp(config: InstallAppConfig) {
        val fileName = config.getLazyFileName
        if (listeners[fileName] != null) {
            Log.i("InstallAppManager", "already downloading $config")
            return
        }
        listeners[fileName] = arrayListOf(installer)
        val file = File(File(application.cacheDir, "apk"), fileName)
        file.parentFile?.mkdirs()
        MultiThreadDownloader(config.downloadUrl, file.absolutePath, InstallDownloadListener(config, file)).download()
    }

    // what installApp does once a download ends
    private val installer = object : InstallListener {
        override fun onSuccess(config: InstallAppConfig, path: String) = installApk(path)
        override fun onFailed(config: InstallAppConfig) = Log.i("InstallAppManager", "install fail $config")
        override fun onProgress(config: InstallAppConfig) {}
    }

    fun checkMd5(config: InstallAppConfig, downloadedFile: File): Boolean {
        val configMd5 = config.md5
        if (configMd5.isBlank()) {
            return true
        }
        val fileMd5 = Md5Util.calcFileMd5(downloadedFile)
        return fileMd5.equals(configMd5, ignoreCase = true)
    }

    fun installApk(apkPath: String) {
        MainScope().launch {
            val file = File(apkPath)
            val intent = Intent(Intent.ACTION_VIEW)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.putExtra(Intent.EXTRA_NOT_UNKNOWN_SOURCE, true)
                //compat nougat(7.0)  file content change to content uri
                val contentUri = FileProvider.getUriForFile(
                    application,
                    application.packageName,
                    file
                )
                intent.setDataAndType(
                    contentUri,
                    "application/vnd.android.package-archive"
                )
            } else {
                intent.setDataAndType(
                    Uri.fromFile(file),
                    "application/vnd.android.package-archive"
                )
            }

            application.startActivity(intent)
            Log.i("InstallAppManager", "start install")
        }
    }

}
