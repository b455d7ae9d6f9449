package web

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/** Drops a file chooser callback left open when the web layer goes away. */
class WebViewLifecycleObserver(private val chromeClient: DefaultWebChromeClient) : LifecycleEventObserver {

  override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
    if (event == Lifecycle.Event.ON_DESTROY) {
      chromeClient.fileCallback = null
    }
  }
}
