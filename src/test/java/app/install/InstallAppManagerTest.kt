/*
 * Checks InstallAppManager.installApp, which downloads an APK, verifies its md5 and starts an
 * ACTION_VIEW package-installer intent. The intent carries a content URI under the app's cache
 * dir. Downloads served by FileServer or a raw MockWebServer are followed by polling
 * InstallAppManager.listeners for the config's file name while idling the main looper. A failed
 * download or md5 mismatch must start no activity.
 */
package app.install

import android.content.Intent
import android.os.Looper
import app.download.FileServer
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.SocketPolicy
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.AppDriver
import java.net.URLEncoder
import kotlin.random.Random

@RunWith(RobolectricTestRunner::class)
class InstallAppManagerTest {
  /**
   * 200 KiB from seed 3 on a server owned by this test instance and shut down in tearDown.
   */
  private val apk = FileServer(Random(3).nextBytes(200 * 1024))
  private val application get() = RuntimeEnvironment.getApplication()

  @After fun tearDown() = apk.server.shutdown()

  private fun install(config: InstallAppConfig): Intent? {
    InstallAppManager.installApp(config)
    return installed(config)
  }

  // runs the main looper until the download of [config] has ended and its listeners were told
  private fun installed(config: InstallAppConfig): Intent? {
    // Polls up to 200 times with 25 ms sleeps, about 5 seconds. Each round idles the main looper
    // so posted completion work runs, and the loop stops once the file name's listener entry is
    // gone.
    for (i in 0 until 200) {
      shadowOf(Looper.getMainLooper()).idle()
      if (InstallAppManager.listeners[config.getLazyFileName] == null) break
      Thread.sleep(25)
    }
    assertNull(InstallAppManager.listeners[config.getLazyFileName])
    // A final idle lets a posted activity start happen before the next started activity is read;
    // the result is null if none was started.
    shadowOf(Looper.getMainLooper()).idle()
    return shadowOf(application).nextStartedActivity
  }

  @Test fun installAppDownloadsTheApkAndStartsThePackageInstaller() {
    val app = AppDriver.start()
    // The md5 is passed in upper case and the install still proceeds, so the comparison ignores
    // case.
    val config = InstallAppConfig("com.example.game", apk.url("game.apk"), apk.md5.uppercase())
    app.call("mvpjsbridge://Common/installApp?appPackageName=com.example.game&appUrl=" +
      URLEncoder.encode(config.downloadUrl, "UTF-8") + "&appMD5=${config.md5}&callbackId=4")
    val intent = installed(config)!!
    assertEquals(Intent.ACTION_VIEW, intent.action)
    assertEquals("application/vnd.android.package-archive", intent.type)
    val uri = intent.data!!
    assertEquals("content", uri.scheme)
    assertEquals(application.packageName, uri.authority)
    // The URI path is /apk/ plus the config's file name, and the same relative path under cacheDir
    // holds the downloaded bytes.
    assertEquals("/apk/" + config.getLazyFileName, uri.path)
    assertArrayEquals(apk.bytes, java.io.File(application.cacheDir, uri.path!!).readBytes())
  }

  @Test fun aWrongMd5OrAFailedDownloadInstallsNothing() {
    assertNull(install(InstallAppConfig("com.example.game", apk.url("wrong.apk"), "0123456789abcdef0123456789abcdef")))
    // the connection drops while the bytes are read
    MockWebServer().use { server ->
      server.enqueue(MockResponse().setBody(Buffer().write(apk.bytes)))
      server.enqueue(MockResponse().setBody(Buffer().write(apk.bytes)).setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY))
      // With an empty md5, the null result here comes from the dropped connection.
      assertNull(install(InstallAppConfig("com.example.game", server.url("cut.apk").toString(), "")))
      // and without a Content-Length, when the body is streamed straight into the file
      server.enqueue(MockResponse().setChunkedBody(Buffer().write(apk.bytes), 4096).setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY))
      assertNull(install(InstallAppConfig("com.example.game", server.url("cut2.apk").toString(), "")))
    }
    // A 404 for every request means nothing is downloaded or installed.
    apk.status = 404
    assertNull(install(InstallAppConfig("com.example.game", apk.url("gone.apk"), "")))
  }
}
