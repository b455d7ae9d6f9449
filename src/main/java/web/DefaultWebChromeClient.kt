/*
 * Configures the WebFragment's web view for browser-level requests: it grants page permission
 * requests only to the origin of WebFragment.APP_URL, supplies a one-pixel video poster, and opens
 * file choosers. onShowFileChooser keeps the page's callback in fileCallback and starts the
 * chooser with request code 1002. WebFragment.onActivityResult later hands the chosen files to
 * that stored callback and clears it. A later chooser call replaces any callback still stored.
 */
package web

import android.content.ActivityNotFoundException
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

import com.welrania.app.kokoai.R
import com.welrania.koko.app.ThisApplication
import com.tencent.mars.xlog.Log

import kotlinx.coroutines.launch

import app.util3.FragmentPermissionRequester
import scope.AppScopes

class DefaultWebChromeClient(
    val fragment: WebFragment,
    permissionHelper: FragmentPermissionRequester,
) : WebChromeClient() {

  /**
   * Holds at most one pending chooser callback; it is cleared after it is answered, either here
   * when no app can open the chooser or in WebFragment.onActivityResult.
   */
  var fileCallback: ValueCallback<Array<Uri>>? = null

  init {
    fragment.lifecycle.addObserver(WebViewLifecycleObserver(this))
  }

  override fun getDefaultVideoPoster(): Bitmap {
    return BitmapFactory.decodeResource(
        ThisApplication.get().resources, R.mipmap.one_pixel_empty
    )
  }

  override fun onPermissionRequest(request: PermissionRequest?) {
    request ?: return
    // Scheme, host and port must all match APP_URL; Uri.port is -1 when no port is written, so an
    // origin spelled with an explicit ":443" does not match and is denied.
    if (isAppOrigin(request.origin)) {
      // Grants every resource the page asked for in this request.
      request.grant(request.resources);
    } else {
      Log.w("DefaultWebChromeClient", "permission request denied for origin:${request.origin}")
      request.deny()
    }
  }

  private fun isAppOrigin(origin: Uri?): Boolean {
    val app = Uri.parse(WebFragment.APP_URL)
    return origin != null &&
        app.scheme.equals(origin.scheme, ignoreCase = true) &&
        app.host.equals(origin.host, ignoreCase = true) &&
        app.port == origin.port
  }

  override fun onProgressChanged(view: WebView?, newProgress: Int) {
    super.onProgressChanged(view, newProgress)
  }

  override fun onShowFileChooser(
    webView: WebView?,
    filePathCallback: ValueCallback<Array<Uri>>?,
    fileChooserParams: FileChooserParams?,
  ): Boolean {
    Log.i(
        "DefaultWebChromeClient",
        "onShowFileChooser ${fileChooserParams?.isCaptureEnabled} type:${fileChooserParams?.acceptTypes}"
    )

    fileCallback = filePathCallback;


    fileChooserParams?.let {
      val intent = fileChooserParams?.createIntent()
      // The activity starts in a coroutine, so this method returns true before the chooser is on
      // screen.
      AppScopes.main().launch {
        try {
          // the result comes back in WebFragment.onActivityResult
          fragment.startActivityForResult(intent, 1002)
        } catch (e: ActivityNotFoundException) {
          // Answering null tells the page nothing was chosen, and clearing the field keeps a later
          // result from reaching this callback.
          fileCallback?.onReceiveValue(null)
          fileCallback = null;
        }
      }
    } ?: run {
      Log.e("DefaultWebChromeClient", "fileChooserParams is null")

    }

    // True tells the web view that this client will answer filePathCallback.
    return true;
  }

}
