/*
 * Tests of the app's web layer under Robolectric, driven through AppDriver: bridge URLs routed to
 * their modules, the web view client's choice between outside apps and in-app pages, the
 * fragment's URL loading and fade-in, the file chooser, page permissions, WebViewActivity's back
 * handling, and the Router and Interaction modules. Tests set global state (UnityRegistry,
 * WebState's LiveData) before acting and call app.idle() or idle the main looper so posted work
 * runs before the assertions read answers, loaded URLs or alpha.
 */
package web

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import com.welrania.koko.web.WebViewActivity
import java.time.Duration
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import state.WebState
import testsupport.AppDriver
import unity.UnityRegistry

@RunWith(RobolectricTestRunner::class)
class WebLayerTest {

  @Test
  fun bridgeUrlReachesItsModuleAndThePageGetsTheAnswerForItsCallbackId() {
    val app = AppDriver.start()
    UnityRegistry.onSceneChanged("garden")
    // The callbackId is percent-encoded here and comes back decoded as "cb 1", so the test checks
    // that query values are decoded before they are answered.
    val answers = app.call("mvpjsbridge://Unity/getUnityScene?callbackId=cb%201")
    // The data is the scene set just above, so the module reads UnityRegistry at call time.
    assertEquals(listOf("cb 1 true {\"scene\":\"garden\"}"), answers.map { "${it.callbackId} ${it.success} ${it.data}" })
  }

  @Test
  fun unknownModuleOrMethodIsNotHandled() {
    val app = AppDriver.start()
    val client = shadowOf(app.webView).webViewClient
    // False means the web view gets the URL back; the empty answer list further down shows that
    // neither an unknown module nor an unknown method answers the page.
    assertFalse(client.shouldOverrideUrlLoading(app.webView, "mvpjsbridge://Nobody/getUnityScene?callbackId=1"))
    assertFalse(client.shouldOverrideUrlLoading(app.webView, "mvpjsbridge://Unity/nothing?callbackId=2"))
    app.idle()
    assertEquals(emptyList<AppDriver.Answer>(), app.answers())
  }

  @Test
  fun clientOpensOutsideAppsAndKeepsWebPagesInside() {
    val app = AppDriver.start()
    val client = shadowOf(app.webView).webViewClient
    val started = shadowOf(app.activity)
    fun opened(url: String): Uri? {
      assertTrue(url, client.shouldOverrideUrlLoading(app.webView, url))
      // The intent may be started from the activity or from the application context, so both
      // shadows are checked; each read pops that intent.
      return (started.nextStartedActivity ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)?.data
    }
    // A page.link URL with a link parameter opens the decoded inner link, while one without that
    // parameter opens as it stands.
    assertEquals(Uri.parse("https://discord.gg/koko"), opened("https://discordapp.page.link/?link=https%3A%2F%2Fdiscord.gg%2Fkoko"))
    assertEquals(Uri.parse("https://discordapp.page.link/x"), opened("https://discordapp.page.link/x"))
    assertEquals(Uri.parse("snssdk1128://user/profile/1"), opened("snssdk1128://user/profile/1"))
    assertEquals(Uri.parse("weixin://dl/business"), opened("weixin://dl/business"))
    assertEquals(Uri.parse("market://details?id=x"), opened("market://details?id=x"))
    // http, https and javascript: URLs return false and stay in the web view; the null check
    // afterwards confirms none of them started an activity.
    for (url in listOf("https://webapp.example/a", "http://webapp.example/b", "javascript:void(0)")) {
      assertFalse(url, client.shouldOverrideUrlLoading(app.webView, url))
    }
    assertNull(started.nextStartedActivity)
  }

  @Test
  fun webFragmentLoadsTheAppUrlThenPostedUrlsAndFadesInWhenShown() {
    val app = AppDriver.start()
    // The first load is the app URL, before any URL is posted.
    assertEquals(WebFragment.APP_URL, shadowOf(app.webView).lastLoadedUrl)
    WebState.urlLiveData.value = "https://webapp.example/news"
    app.idle()
    assertEquals("https://webapp.example/news", shadowOf(app.webView).lastLoadedUrl)
    // The posted URL is consumed and reset to null, so it is not loaded a second time.
    assertNull(WebState.urlLiveData.value)

    assertEquals(0f, app.webView.alpha)
    WebState.showWebLiveData.value = true
    // The view starts fully transparent; advancing the clock by 700 ms lets the fade-in reach full
    // opacity.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
    assertEquals(1f, app.webView.alpha)
  }

  @Test
  fun fileChooserHandsTheChosenFilesBackOrNullWhenCancelled() {
    val app = AppDriver.start()
    // The cast gives access to fileCallback, which is checked at the end.
    val chrome = app.webFragment.viewModelLazy.webChromeClient as DefaultWebChromeClient
    val params = object : WebChromeClient.FileChooserParams() {
      override fun getMode() = MODE_OPEN
      override fun getAcceptTypes() = arrayOf("image/*")
      override fun isCaptureEnabled() = false
      override fun getTitle(): CharSequence? = null
      override fun getFilenameHint(): String? = null
      override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
    }
    val chosen = mutableListOf<Array<Uri>?>()
    val callback = ValueCallback<Array<Uri>> { chosen.add(it) }
    val file = Uri.parse("content://media/1")
    // Two rounds: an OK result carrying a file, then a cancel with no intent, so the callback
    // should receive an array of one Uri and then null.
    for (result in listOf(Intent().setData(file), null)) {
      assertTrue(chrome.onShowFileChooser(app.webView, callback, params))
      app.idle()
      val request = shadowOf(app.activity).nextStartedActivityForResult
      assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
      // The result is parsed by FileChooserResults, which gives null unless the code is RESULT_OK
      // and the intent has data.
      shadowOf(app.activity).receiveResult(request.intent, if (result == null) Activity.RESULT_CANCELED else Activity.RESULT_OK, result)
      app.idle()
    }
    assertEquals(2, chosen.size)
    assertArrayEquals(arrayOf(file), chosen[0])
    assertNull(chosen[1])
    // The pending callback is cleared once a result is delivered, so a stale one is never reused.
    assertNull(chrome.fileCallback)
  }

  @Test
  fun pagePermissionsAreGrantedOnlyToTheAppOrigin() {
    val app = AppDriver.start()
    val chrome = app.webFragment.viewModelLazy.webChromeClient
    // The result becomes true only when grant is called; deny leaves it false.
    fun granted(origin: String): Boolean {
      var result = false
      chrome.onPermissionRequest(object : PermissionRequest() {
        override fun getOrigin() = Uri.parse(origin)
        override fun getResources() = arrayOf(RESOURCE_VIDEO_CAPTURE)
        override fun grant(resources: Array<String>) { result = true }
        override fun deny() {}
      })
      return result
    }
    assertTrue(granted("https://webapp.example"))
    // Scheme, port and host must all match the app origin: http, an explicit port or another host
    // is each refused.
    assertFalse(granted("http://webapp.example"))
    assertFalse(granted("https://webapp.example:8443"))
    assertFalse(granted("https://other.example"))
  }

  @Test
  fun webViewActivityOpensItsUrlWalksBackAndFinishesOnABlankOne() {
    val url = "https://service.example/terms-of-service"
    val controller = Robolectric.buildActivity(WebViewActivity::class.java, Intent().putExtra("url", url)).setup()
    val web = shadowOf(controller.get().webView)
    assertEquals(url, web.lastLoadedUrl)
    // With history, back goes back once and the activity stays open; without history, back
    // finishes it.
    web.setCanGoBack(true)
    controller.get().onBackPressed()
    assertEquals(1, web.goBackInvocations)
    assertFalse(controller.get().isFinishing)
    web.setCanGoBack(false)
    controller.get().onBackPressed()
    assertTrue(controller.get().isFinishing)

    // A URL of only whitespace counts as blank and finishes the activity during setup.
    val blank = Robolectric.buildActivity(WebViewActivity::class.java, Intent().putExtra("url", " ")).setup()
    assertTrue(blank.get().isFinishing)
  }

  @Test
  fun routerOpensTheUrlWithAnOutsideAppAndLogsAFailure() {
    val app = AppDriver.start()
    // jumpScheme sends no answer; its url parameter is decoded before the intent is started.
    assertEquals(emptyList<AppDriver.Answer>(), app.call("mvpjsbridge://Router/jumpScheme?url=snssdk1128%3A%2F%2Ffeed&callbackId=1"))
    assertEquals(Uri.parse("snssdk1128://feed"), shadowOf(app.activity).nextStartedActivity.data)

    // This makes starting an intent that no activity resolves throw, so the nowhere: scheme fails
    // and the module logs the failure under its tag.
    shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
    app.call("mvpjsbridge://Router/jumpScheme?url=nowhere%3A%2F%2Fx&callbackId=2")
    assertTrue(ShadowLog.getLogsForTag("RouterJsApiModule").any { it.msg.startsWith("jump scheme err") })
  }

  @Test
  fun interactionVibratesWithDefaultsAndReportsResumeAndPause() {
    val app = AppDriver.start()
    app.call("mvpjsbridge://Interaction/vibration?callbackId=1")
    val vibrator = shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.os.Vibrator::class.java))
    // A call without duration vibrates for 50 ms; the next call shows that the given duration is
    // used in its place.
    assertEquals(50L, vibrator.milliseconds)
    app.call("mvpjsbridge://Interaction/vibration?duration=120&amplitude=200&callbackId=2")
    assertEquals(120L, vibrator.milliseconds)

    // The listener is kept under callbackId "life"; pausing and then resuming yields two answers
    // in that order.
    app.call("mvpjsbridge://Interaction/addLifecycleListener?callbackId=life")
    app.controller.pause()
    app.controller.resume()
    app.idle()
    assertEquals(listOf("life pause", "life resume"), app.answers().map { "${it.callbackId} ${it.data.getString("event")}" })
  }
}
