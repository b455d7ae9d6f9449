package testsupport

import android.graphics.Bitmap
import android.graphics.Canvas
import android.provider.CalendarContract
import com.android.providers.calendar.CalendarProvider2
import com.facebook.internal.FacebookInitProvider
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * What ./start runs (not part of `mvn test`): starts the app, prints what shows and writes a PNG of
 * the screen, then plays -Dstart.file: each mvpjsbridge:// line goes to the web view's client;
 * every answer the page gets is printed, and the screen where a call opens a dialog; `tap TEXT`
 * taps the view showing TEXT; `#` starts a comment.
 * Output: target/start/out.txt and target/start/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun start() {
        val dir = File("target/start").apply { mkdirs() }
        val out = StringBuilder()
        // what the system holds (its calendar provider) and installs before the app starts (the app's providers)
        Robolectric.setupContentProvider(CalendarProvider2::class.java, CalendarContract.AUTHORITY)
        Robolectric.setupContentProvider(FacebookInitProvider::class.java, "com.welrania.app.kokoai.FacebookInitProvider")
        val app = AppDriver.start(agreed = false)
        // the page itself is not rendered here: its URL and whether it has faded in stand for it
        fun screen() = "screen: ${app.texts()}, web page ${org.robolectric.Shadows.shadowOf(app.webView).lastLoadedUrl}" +
            if (app.webView.alpha > 0f) " (shown)" else " (hidden until it has mounted)"
        out.appendLine(screen())
        val roots = app.roots()
        val screen = roots.first()
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        roots.forEach { root ->
            // dialogs are drawn centred, where their windows show
            canvas.save()
            canvas.translate((screen.width - root.width) / 2f, if (root === screen) 0f else (screen.height - root.height) / 2f)
            root.draw(canvas)
            canvas.restore()
        }
        File(dir, "screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        out.appendLine("screen image: target/start/screen.png")
        var printed = 0
        System.getProperty("start.file").orEmpty().takeIf { it.isNotEmpty() }?.let { File(it).readLines() }.orEmpty()
            .map { it.substringBefore('#').trim() }.filter { it.isNotEmpty() }
            .forEach { line ->
                out.appendLine("> $line")
                val shown = app.roots().toSet()
                if (line.startsWith("tap ")) {
                    app.tap(line.removePrefix("tap "))
                    out.appendLine(screen())
                } else {
                    val handled = org.robolectric.Shadows.shadowOf(app.webView).webViewClient.shouldOverrideUrlLoading(app.webView, line)
                    if (!handled) out.appendLine("(not handled: the web view would load it)")
                }
                // some modules answer from other threads: wait until answers stop coming
                var seen = -1
                while (seen != app.answers().size) {
                    seen = app.answers().size
                    app.awaitAnswers(seen + 1, 300)
                }
                // every answer since the last line, whatever brought it (a call, or a tap in a dialog)
                app.answers().drop(printed).forEach { out.appendLine("answer ${it.callbackId} ${it.success} ${it.data}") }
                printed = app.answers().size
                // a call that opened a dialog: show what there is to tap
                if (!line.startsWith("tap ") && (app.roots() - shown).isNotEmpty()) out.appendLine(screen())
            }
        File(dir, "out.txt").writeText(out.toString())
    }
}
