/*
 * Downloads a file over OkHttp and hands it on for sharing. A successful response body is copied
 * into a KOKO folder under the activity's files directory, and a ShareFileTask for that file is
 * then run on the UI thread. Network failures, HTTP errors and write errors report status 2 with
 * "download fail".
 */
package app.sharing

import com.tencent.mars.xlog.Log
import io.sentry.instrumentation.file.SentryFileOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class DownloadCallback(
        private val callback: DirectShareJsCallback,
        private val fileName: String,
        private val fileType: String,
        private val title: String
): Callback {
    override fun onFailure(call: Call, e: IOException) {
        e.printStackTrace()
        this.callback.reportStatus(2, "download fail")
    }

    override fun onResponse(call: Call, response: Response) {
        if (response.isSuccessful) {
            //获取本地文件路径
            val destFileDir = File(this.callback.activity.filesDir, "KOKO")
            if (!destFileDir.exists()) {
                destFileDir.mkdirs()
            }
            // The file keeps fileName, so a repeated name overwrites the earlier download.
            val outputFile = File(destFileDir, fileName)
            try {
                //获取文件输入流
                response.body?.byteStream()?.use { input ->
                    SentryFileOutputStream.Factory.create(FileOutputStream(outputFile), outputFile).use { fos ->
                        val data = ByteArray(4096)
                        var count = 0
                        // read returns the bytes filled, at most 4096, or -1 at the end, so a
                        // final 1000-byte chunk writes only 1000.
                        while (input.read(data).also { count = it } != -1) {
                            fos.write(data, 0, count)
                        }
                        fos.flush()
                        Log.i(
                            "DirectShareJsCallback",
                            "outputFile:" + outputFile.exists()
                        )
                        // OkHttp calls back on a background thread, so sharing is posted to the UI
                        // thread.
                        this.callback.activity.runOnUiThread(ShareFileTask(
                            callback,
                            outputFile,
                            fileType,
                            title
                        ))
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
                this.callback.reportStatus(2, "download fail")
            }

        } else {
            // This body is never read, so it is closed here to free the connection.
            response.close()
            this.callback.reportStatus(2, "download fail")
        }
    }

}
