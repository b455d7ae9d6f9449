package web

import android.util.ArrayMap
import android.webkit.WebChromeClient
import android.webkit.WebView

import java.util.regex.Pattern

import app.bridge2.ArModule
import app.bridge2.BaseJsApiModule
import app.bridge2.CommonJsApiModule
import app.bridge2.EventKitModule
import app.bridge2.InteractionJsApiModule
import app.bridge2.LoggerJsApiModule
import app.bridge2.NetworkModule
import app.bridge2.LoginModule
import app.bridge2.RouterModule
import app.bridge2.UnityModule
import app.util3.FragmentPermissionRequester
import com.welrania.koko.web.plugin.PermissionModule
import util.WebViewHelper

/** Sets the web layer's web view up and holds the bridge modules the page calls by name. */
class WebViewModel(val fragment: WebFragment, val webView: WebView) {

  val moduleRegistry = ModuleRegistry()
  val webChromeClient: WebChromeClient

  init {
    WebViewHelper.setup(webView)
    val activity = fragment.requireActivity()
    // one requester for the whole layer: it registers for results, so it is made before the fragment starts
    val permissionRequester = FragmentPermissionRequester(fragment)
    webChromeClient = DefaultWebChromeClient(fragment, permissionRequester)
    webView.webChromeClient = webChromeClient

    moduleRegistry.register(RouterModule(activity))
    moduleRegistry.register(InteractionJsApiModule(fragment))
    moduleRegistry.register(UnityModule())
    moduleRegistry.register(LoggerJsApiModule(fragment))
    moduleRegistry.register(ArModule(activity, permissionRequester))
    moduleRegistry.register(NetworkModule(fragment))
    moduleRegistry.register(EventKitModule(activity, permissionRequester))
    moduleRegistry.register(PermissionModule(activity, permissionRequester))
    moduleRegistry.register(LoginModule(activity))
    // canIUse(module, method): whether a registered module handles that method
    moduleRegistry.register(CommonJsApiModule(activity, permissionRequester) { module, method ->
      (moduleRegistry.modules[module] as? BaseJsApiModule)?.handlers?.containsKey(method) == true
    })
  }

  class ModuleRegistry {
    /** Module name (the URL's host) to module. */
    val modules: MutableMap<String, JsApiResponder> = ArrayMap()

    fun register(module: JsApiResponder) {
      modules[module.name] = module
    }
  }

  companion object {
    /** mvpjsbridge://<module>/<method>?<query>: groups 1 module, 2 method, 3 query. */
    val jsBridgePattern: Pattern = Pattern.compile("^mvpjsbridge://([^/?#]+)/([^/?#]+)/?(?:\\?([^#]*))?")

    /** One key=value of the query: groups 1 key, 2 value (still URL-encoded). */
    val paramPattern: Pattern = Pattern.compile("([^&=]+)=([^&]*)")
  }
}
