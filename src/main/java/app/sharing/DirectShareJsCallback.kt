/*
 * Carries out the page's share and save-to-album requests for an activity and reports status
 * through JsonResultPoster on the UI thread: 0 success, 2 failure, 3 downloading. share reads the
 * request's arguments and acts on the share type given at construction. A link goes out as text;
 * an image or video URL goes to downloadAndShare. That method gives a local file to DispatchTask
 * and downloads any other URL through OkHttp into DownloadCallback. saveToGallery asks for storage
 * permission, then loads the image as a bitmap with Glide and writes it to the album.
 */
package app.sharing

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.bridge.showPermissionDialog
import app.util3.FragmentPermissionRequester
import app.util3.Md5Util
import app.util3.saveBitmapToAlbum
import util.ResourceUtils
import permissions.requestPermissions
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.welrania.app.kokoai.R
import java.io.File
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.internal.connection.RealCall
import org.json.JSONObject

class DirectShareJsCallback(
    @JvmField val activity: AppCompatActivity,
    private val permissionManager: FragmentPermissionRequester?,
    private val type: String?,
    @JvmField var resultCallback: ((JSONObject) -> Unit)?,
) {
    /**
     * True only when the requester grants write storage; a null requester counts as a denial, and
     * every denial shows the permission dialog with the need-to-save tip.
     */
    private suspend fun checkPermission(): Boolean {
        val granted = permissionManager?.requestPermissions(activity, activity.supportFragmentManager, arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE)) ?: false
        if (granted) {
            return true
        }
        activity.showPermissionDialog(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                ResourceUtils.getString(R.string.need_permission_to_save), activity.supportFragmentManager)
        return false
    }

    /**
     * Callable from any thread, such as Glide's callbacks, because the result is posted to the UI
     * thread.
     */
    fun reportStatus(code: Int, status: String) {
        activity.runOnUiThread(
            JsonResultPoster(
                code,
                status,
                this
            )
        )
    }
    /**
     * 下载文件并分享（本地已存在的文件直接分享）
     * @param url 文件url
     * @param fileType 文件类型
     * @param title 分享面板标题
     */
    fun downloadAndShare(url: String, fileType: String, title: String) {
        // The MD5 of the URL plus the current time, so two downloads of one URL get different
        // names.
        val fileName = Md5Util.md5Hex(url) + "_" + System.currentTimeMillis()
        // The URL is first tried as a local path; an existing file is shared without a download.
        val file = File(url)
        if (file.exists()) {
            // A local file that fails the location check is reported as a failed download.
            if (isShareableLocalFile(file)) {
                activity.runOnUiThread(DispatchTask(this, url, fileType, title))
            } else {
                reportStatus(2, "download fail")
            }
        } else {
            // enqueue runs the request off the calling thread, and DownloadCallback gets the
            // response or the failure.
            val client = OkHttpClient()
            val request = Request.Builder().url(url).build()
            RealCall(client, request, false).enqueue(
                DownloadCallback(
                    this,
                    fileName,
                    fileType,
                    title
                )
            )
        }
    }


    /**
     * Accepts files outside the app's data directory, and inside it only files under files/KOKO.
     * Both paths are canonicalized first, so '..' segments and links are resolved before the
     * check, which compares whole path segments. For example, <dataDir>/files/KOKO/a.png passes,
     * while <dataDir>/databases/x.db and <dataDir>/files/KOKOX/a.png do not. Any error while
     * resolving the paths counts as not shareable.
     */
    private fun isShareableLocalFile(file: File): Boolean {
        return try {
            val target = file.canonicalFile
            val privateDir = File(activity.applicationInfo.dataDir).canonicalFile
            if (!target.startsWith(privateDir)) {
                true
            } else {
                target.startsWith(File(activity.filesDir, "KOKO").canonicalFile)
            }
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 初始化分享链接
     * @param image 分享的文件
     * @param fileType 分享的文件类型
     */
    fun shareFile(image: Uri, fileType: String, title: String) {
        val share = Intent(Intent.ACTION_SEND)
        if ("type_video" == fileType) {
            share.type = "video/*"
        } else {
            share.type = "image/*"
        }
        share.putExtra(Intent.EXTRA_STREAM, image)
        // Lets the chosen app read the content URI.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(Intent.createChooser(share, title))
        // Success is reported as soon as the chooser is started, before the user picks an app.
        reportStatus(0, "success")
    }


    // the call form CommonJsApiModule.share uses
    operator fun invoke(args: Map<String, String>) = share(args)

    fun share(args: Map<String, String>) {
        // Status 3 is sent first for every share, link shares included.
        activity.lifecycleScope.launch {
            reportStatus(3, "File is downloading")
            val url = args["url"] ?: ""
            val title = args["title"] ?: ""
            val msg = args["msg"]
            val imageUrl = args["imageUrl"] ?: ""
            // An imageUrl longer than 24576 characters (12 * 1024 * 2) is refused with code 2
            // before any sharing.
            if (imageUrl.length > 12 * 1024 * 2) {
                reportStatus(2, "url too large")
                return@launch
            }
            val shareChannel = args["shareChannel"]

            // A missing or non-numeric shareChannel leaves -1.
            var shareType = -1
            shareChannel?.let {
                shareType = it.toIntOrNull() ?: -1
            }
            // A type outside the three constants, null included, matches no branch, so only the
            // status 3 report is sent.
            when (type) {
                SHARE_IMAGE -> {
                    //分享图片
                    downloadAndShare(
                        url,
                        SHARE_IMAGE,
                        title
                    )
                }

                SHARE_VIDEO -> {
                    //分享视频
                    downloadAndShare(
                        url,
                        SHARE_VIDEO,
                        title
                    )
                }

                // The link is the URL as plain text, and title becomes the chooser's title.
                SHARE_LINK -> {
                    val share = Intent(Intent.ACTION_SEND)
                    share.type = "text/plain; charset=utf-8"
                    share.putExtra(Intent.EXTRA_TEXT, url)
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    activity.startActivity(Intent.createChooser(share, title))
                    reportStatus(0, "success")
                }
            }
        }
    }
    

    /**
     * Glide's target for saveToGallery: a failed load reports 2, and a loaded bitmap is saved to
     * the album and then reported as 0.
     */
    private class SaveToGalleryTarget(private val callback: DirectShareJsCallback): CustomTarget<Bitmap>() {
        override fun onLoadFailed(errorDrawable: Drawable?) {
            callback.reportStatus(2, "download fail")
        }

        override fun onResourceReady(
                resource: Bitmap,
                transition: Transition<in Bitmap>?
        ) {
            // saveBitmapToAlbum suspends, so it runs in the activity's scope and is cancelled with
            // it.
            callback.activity.lifecycleScope.launch {
                saveBitmapToAlbum(resource)
                callback.reportStatus(0, "success")
            }
        }

        override fun onLoadCleared(placeholder: Drawable?) {

        }
    }
    /**
     * Without the permission nothing is loaded and no status goes to the page; the permission
     * dialog from checkPermission is the only response.
     */
    fun saveToGallery(imageUrl: String) {
        activity.lifecycleScope.launch {
            val permitted = checkPermission()
            if (permitted) {
                Glide.with(activity)
                        .asBitmap()
                        .load(imageUrl)
                        .into(SaveToGalleryTarget(this@DirectShareJsCallback))
            }
        }
    }

    /**
     * The share types the page sends, matched against type.
     */
    companion object {
        private const val SHARE_IMAGE = "type_image"
        private const val SHARE_VIDEO = "type_video"
        private const val SHARE_LINK = "type_link"
    }
}
