package app.bridge2

import android.content.Intent
import app.bridge.MountedState
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import java.io.File
import java.net.URLEncoder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.AppDriver

@RunWith(RobolectricTestRunner::class)
class CommonInfoTest {

    /**
     * The query must carry its own "?" because callbackId is appended with "&". For example,
     * ask("getVersion?") calls .../Common/getVersion?&callbackId=c and expects exactly one answer.
     */
    private fun AppDriver.ask(query: String) = call("mvpjsbridge://Common/$query&callbackId=c").single().data

    /**
     * URL-encodes each path so its slashes stay inside one parameter value.
     */
    private fun enc(s: String) = URLEncoder.encode(s, "UTF-8")

    @Test
    fun versionDeviceInfoAndLaunchData() {
        // The jumpUrl extra of the launching intent comes back from getAppData as launchData.
        val app = AppDriver.start(extras = Intent().putExtra("jumpUrl", "https://webapp.example/p"))
        assertEquals("1.4.2", app.ask("getVersion?").getString("version"))

        val info = app.ask("getDeviceInfo?")
        assertEquals("Android", info.getString("PL"))
        assertEquals(appcore.ChannelHelper.channelString(), info.getString("channel"))
        val res = app.activity.resources
        val px = res.getDimensionPixelSize(res.getIdentifier("status_bar_height", "dimen", "android"))
        // statusBarHeight is in dp, rounded half up: a 63 px bar at density 2 gives 31.5 + 0.5 =
        // 32.
        assertEquals((px / res.displayMetrics.density + 0.5f).toInt(), info.getInt("statusBarHeight"))

        val appData = app.ask("getAppData?")
        assertEquals(0, appData.getInt("code"))
        assertEquals("success", appData.getString("message"))
        assertEquals("https://webapp.example/p", appData.getJSONObject("data").getString("launchData"))
    }

    @Test
    fun canOpenSchemeAndCanIUseAndCheckInstall() {
        val app = AppDriver.start()
        val handler = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "x.y"; name = "x.y.A" } }
        // Registers an activity that handles ACTION_VIEW for "kokotest:", so that scheme resolves.
        shadowOf(app.activity.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse("kokotest:")), handler)
        // a scheme without ":" gets one
        assertTrue(app.ask("canOpenScheme?scheme=kokotest").getBoolean("result"))
        assertFalse(app.ask("canOpenScheme?scheme=nosuchapp").getBoolean("result"))
        assertFalse(app.ask("canOpenScheme?scheme=").getBoolean("result"))

        // canIUse looks the module up in the registry and then checks its handler names, so an
        // unknown method or an unknown module answers false.
        assertTrue(app.ask("canIUse?module=Common&method=getVersion").getBoolean("result"))
        assertFalse(app.ask("canIUse?module=Common&method=nothing").getBoolean("result"))
        assertFalse(app.ask("canIUse?module=Nothing&method=getVersion").getBoolean("result"))
        // Without a method parameter, canIUse gives no answer at all.
        assertEquals(0, app.call("mvpjsbridge://Common/canIUse?module=Common&callbackId=c").size)

        assertTrue(app.ask("checkInstall?appPackageName=${app.activity.packageName}").getBoolean("isInstall"))
        assertFalse(app.ask("checkInstall?appPackageName=com.example.none").getBoolean("isInstall"))
    }

    @Test
    fun renamePathAndMounted() {
        val app = AppDriver.start()
        val src = File(app.activity.filesDir, "KOKO/a.txt").apply { parentFile!!.mkdirs(); writeText("a") }
        val dest = File(app.activity.filesDir, "KOKO/b.txt")
        // Both paths lie inside filesDir/KOKO; the file must be moved, not copied.
        val ok = app.ask("renamePath?srcPath=${enc(src.path)}&destPath=${enc(dest.path)}")
        assertEquals(0, ok.getInt("code"))
        assertEquals("success", ok.getString("message"))
        assertTrue(dest.exists() && !src.exists())
        // Three queries fail with code 1: the source has already moved, the destination is empty,
        // and the source parameter is missing.
        for (q in listOf("srcPath=${enc(src.path)}&destPath=${enc(dest.path)}", "srcPath=${enc(dest.path)}&destPath=", "destPath=x")) {
            val err = app.ask("renamePath?$q")
            assertEquals(1, err.getInt("code"))
            assertEquals("path not exists", err.getString("message"))
        }

        val noDir = File(app.activity.filesDir, "KOKO/none/c.txt")
        // A destination whose directory does not exist fails the rename itself, answering "rename
        // err".
        assertEquals("rename err", app.ask("renamePath?srcPath=${enc(dest.path)}&destPath=${enc(noDir.path)}").getString("message"))
        // neither path may lead out of the KOKO folder
        val outside = File(app.activity.filesDir, "c.txt")
        assertEquals("rename err", app.ask("renamePath?srcPath=${enc(dest.path)}&destPath=${enc(outside.path)}").getString("message"))
        assertTrue(dest.exists() && !outside.exists())

        // cleanCache and mounted answer nothing; mounted sets MountedState.enabled and brings the
        // web view to full alpha.
        assertEquals(0, app.call("mvpjsbridge://Common/cleanCache?callbackId=c").size)
        assertEquals(0, app.call("mvpjsbridge://Common/mounted?callbackId=c").size)
        assertTrue(MountedState.enabled)
        assertEquals(1f, app.webView.alpha)
    }
}
