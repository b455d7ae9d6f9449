/*
 * Exercises the share and save-to-gallery bridge commands, with a MockWebServer serving downloads.
 * share sends one command and returns only the answers it produced, as (code, message) pairs. Each
 * file share answers 3 "File is downloading" before its result. shared unwraps the started chooser
 * to reach the actual share intent. Local, external and downloaded files are checked for MIME
 * type, content URI and bytes, links for their text, and saving for its permission dialog and its
 * MediaStore insert.
 */
package app.sharing

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.URLEncoder
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.AppDriver

@RunWith(RobolectricTestRunner::class)
class ShareTest {
    /**
     * JUnit makes a new instance per test, so each test has its own server, shut down by stop
     * afterwards.
     */
    private val server = MockWebServer()

    @After
    fun stop() = server.shutdown()

    /**
     * URLs and paths are encoded so that their slashes and colons stay inside one query parameter.
     */
    private fun enc(s: String) = URLEncoder.encode(s, "UTF-8")

    /** Calls [method] and waits for [count] answers: (code, message) each. */
    private fun AppDriver.share(method: String, query: String, count: Int): List<Pair<Int, String>> {
        // Only answers after this count belong to this call; drop removes the earlier ones.
        val before = answers().size
        call("mvpjsbridge://Common/$method?$query&callbackId=s")
        return awaitAnswers(before + count).drop(before).map { it.data.getInt("code") to it.data.getString("message") }
    }

    /** The intent inside the chooser the app started. */
    private fun shared(activity: Activity): Intent {
        // Fails unless the started activity is a chooser; the share intent is its EXTRA_INTENT.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT)!!
    }

    /**
     * A real 4x4 PNG, so the bytes decode as an image. compress writes into the stream that also
     * hands back.
     */
    private fun png(): ByteArray = ByteArrayOutputStream().also {
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
    }.toByteArray()

    @Test
    fun sharesLocalAndDownloadedFiles() {
        val app = AppDriver.start()
        val local = File(app.activity.filesDir, "KOKO/pic.png").apply { parentFile!!.mkdirs(); writeBytes(png()) }
        assertEquals(listOf(3 to "File is downloading", 0 to "success"),
            app.share("directShareImage", "url=${enc(local.path)}&title=Pick", 2))
        val image = shared(app.activity)
        // A file in the app's own folder is shared as a content URI, not a file path.
        assertEquals(Intent.ACTION_SEND, image.action)
        assertEquals("image/*", image.type)
        @Suppress("DEPRECATION")
        assertEquals("content", image.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.scheme)

        // a picture outside the app's own files, in external storage's Pictures folder
        val picture = File(Environment.getExternalStorageDirectory(), "${Environment.DIRECTORY_PICTURES}/p.png")
            .apply { parentFile!!.mkdirs(); writeBytes(png()) }
        assertEquals(listOf(3 to "File is downloading", 0 to "success"), app.share("directShareImage", "url=${enc(picture.path)}", 2))
        @Suppress("DEPRECATION")
        val stream = shared(app.activity).getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The content URI's authority is the package name, and reading through the content
        // resolver gives back the file's exact bytes.
        assertEquals(app.activity.packageName, stream.authority)
        assertArrayEquals(picture.readBytes(), app.activity.contentResolver.openInputStream(stream)!!.use { it.readBytes() })

        // MockWebServer answers in enqueue order: the first download gets bytes 1, 2, 3 and the
        // next one a 404.
        server.enqueue(MockResponse().setBody(Buffer().write(byteArrayOf(1, 2, 3))))
        server.enqueue(MockResponse().setResponseCode(404))
        val url = server.url("/v.mp4").toString()
        assertEquals(listOf(3 to "File is downloading", 0 to "success"), app.share("directShareVideo", "url=${enc(url)}", 2))
        assertEquals("video/*", shared(app.activity).type)
        // The downloaded bytes are stored somewhere in the app's folder; the file name is not
        // checked.
        assertTrue(File(app.activity.filesDir, "KOKO").listFiles()!!.any { it.readBytes().contentEquals(byteArrayOf(1, 2, 3)) })
        // The 404 on the second download becomes code 2, "download fail".
        assertEquals(2 to "download fail", app.share("directShareVideo", "url=${enc(url)}", 2).last())
    }

    @Test
    fun sharesLinksAndRefusesLongImageUrls() {
        val app = AppDriver.start()
        // Only the last of the two answers is checked. A link share puts the URL into EXTRA_TEXT.
        assertEquals(0 to "success", app.share("directShareLink", "url=${enc("https://webapp.example/x")}", 2).last())
        assertEquals("https://webapp.example/x", shared(app.activity).getStringExtra(Intent.EXTRA_TEXT))
        // a share channel that is not a number is no reason to fail
        assertEquals(0 to "success", app.share("directShare", "type=type_link&url=u&shareChannel=abc", 2).last())
        assertEquals("u", shared(app.activity).getStringExtra(Intent.EXTRA_TEXT))
        // An image URL of 24,577 characters is refused right after the progress answer.
        assertEquals(listOf(3 to "File is downloading", 2 to "url too large"),
            app.share("directShareLink", "url=u&imageUrl=${"a".repeat(24577)}", 2))
    }

    @Test
    fun savesToGalleryWithStoragePermission() {
        val app = AppDriver.start()
        // With write permission granted the save goes ahead without a dialog.
        shadowOf(app.activity.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // An empty imageUrl is rejected with a single answer.
        assertEquals(listOf(2 to "param error"), app.share("saveToGallery", "imageUrl=", 1))
        server.enqueue(MockResponse().setBody(Buffer().write(png())))
        assertEquals(0 to "success", app.share("saveToGallery", "imageUrl=${enc(server.url("/i.png").toString())}", 1).last())
        // Robolectric records each content resolver insert; one of them must target the external
        // images collection.
        val inserts = shadowOf(app.activity.contentResolver).insertStatements
        assertTrue(inserts.any { it.uri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI })
        // "param error" is the only answer to an empty URL: no save of nothing follows
        assertEquals(listOf(2, 0), app.awaitAnswers(3, 500).map { it.data.getInt("code") })
    }

    @Test
    fun saveWithoutPermissionShowsTheDenialDialog() {
        val app = AppDriver.start()
        // No permission is granted in this test; tapping cancel declines the request.
        app.call("mvpjsbridge://Common/saveToGallery?imageUrl=x&callbackId=s")
        app.tap(app.activity.getString(com.welrania.app.kokoai.R.string.cancel))
        assertTrue(app.texts().contains(app.activity.getString(com.welrania.app.kokoai.R.string.need_permission_to_save)))
        // The denial shows its dialog text and sends nothing back to the page.
        assertEquals(0, app.answers().size)
    }
}
