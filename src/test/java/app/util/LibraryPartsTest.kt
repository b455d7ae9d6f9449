/*
 * Tests a spread of helpers. These include encoder states that build bit commands, read-only
 * protobuf iterators, and a line-break look-ahead compared with ZXing's. Also covered are socket
 * sinks and sources, a card elevation setter, hash and runtime helpers, bridge tasks and an auth
 * client's extras. The crash shield is tested along with rule loading, bundle filtering and
 * prediction, plus outside-touch dismissal and buffer line reads. bits turns an encoder state into
 * its bit string by replaying its command chain. Tests that change static state (crash reporter,
 * rules, filters, models) restore it in finally blocks.
 */
package app.util

import android.app.Dialog
import android.graphics.Rect
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.cardview.widget.CardView
import app.bridge.*
import app.crash.CrashReporter
import app.crashreport.CrashRecord
import app.events.rules.RestrictiveRuleManager
import app.io.readLine
import app.runtime.*
import app.settings.SettingsFetcher
import brotli.*
import com.facebook.e_2
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.common.BitArray
import dialog.OutsideTouchDismisser
import eventfilter.BundleKeyFilter
import eventfilter.EventPredictor
import flags.FlagHolder
import flags.FlagValues
import ml.ModelPredictor
import okio.Buffer
import okio.buffer
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers
import proto.*
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.EnumMap
import java.util.function.Supplier
import app.util2.AppUtils as AppUtils2

/** The remaining library parts and utilities. */
@RunWith(RobolectricTestRunner::class)
class LibraryPartsTest {
    /**
     * Fetched from Robolectric on each use.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    /**
     * Commands link backward through previous, so the chain is reversed to emit first to last.
     * Each command writes into one BitArray, reading bytes from data, and then every bit prints as
     * 0 or 1.
     */
    private fun bits(state: EncoderState, data: ByteArray = ByteArray(0)): String {
        val chain = generateSequence(state.command) { it.previous }.toList().reversed()
        val out = BitArray()
        chain.forEach { it.emit(out, data) }
        return (0 until out.size).joinToString("") { if (out[it]) "1" else "0" }
    }

    @Test
    fun encoderStatesLatchShiftExtendAndWriteTheirBits() {
        // Latching to mode 1 and appending 5 writes a five-bit latch code, then 00101 (5 in five
        // bits): 10 bits in all, with no pending bytes.
        val lower = EncoderState.INITIAL.latchAndAppend(1, 5)
        assertEquals("LOWER bits=10 bytes=0", lower.toString())
        assertEquals("11100" + "00101", bits(lower))
        // A shift writes its five-bit code, then 00011 for 3, but leaves the mode at 0; the cost
        // is again 10.
        val punct = EncoderState.INITIAL.shiftAndAppend(4, 3)
        assertEquals(0, punct.mode); assertEquals(10, punct.cost)
        assertEquals("00000" + "00011", bits(punct))

        // Two bytes in a binary shift: 5-bit escape, 5-bit length, then the bytes.
        val run = EncoderState.INITIAL.extend(0).extend(1)
        // Two pending bytes cost 5 + 5 + 8 + 8 = 26 bits. By the same count, one byte from DIGIT
        // adds a 4-bit latch back: 4 + 5 + 5 + 8 = 22.
        assertEquals(2, run.length); assertEquals(26, run.cost)
        // Flushing turns the pending run into one command covering bytes 0 to 1 and sets the
        // pending length back to 0.
        val flushed = run.flushPending(2)
        assertEquals(0, flushed.length); assertEquals("<0::1>", flushed.command.toString())
        // The length field 00010 is 2, and the bytes are A (01000001) and B (01000010).
        assertEquals("11111" + "00010" + "01000001" + "01000010", bits(flushed, "AB".toByteArray()))
        // With nothing pending, flushPending returns the same state object.
        assertSame(EncoderState.INITIAL, EncoderState.INITIAL.flushPending(0))
        // From DIGIT, a byte first latches back to UPPER (4 bits).
        assertEquals("UPPER bits=22 bytes=1", EncoderState(Command.EMPTY, 2, 0, 0).extend(0).toString())

        // INITIAL at 0 bits beats the 10-bit lower state, and not the other way round.
        assertTrue(EncoderState.INITIAL.isBetterThan(lower))
        // In the next check, the state with nothing pending gets 10 added to its 20 bits. That
        // makes 30 against 25, so it does not win.
        assertFalse(lower.isBetterThan(EncoderState.INITIAL))
        // A state with pending bytes costs the other ten bits more to catch up.
        assertFalse(EncoderState(Command.EMPTY, 0, 0, 20).isBetterThan(EncoderState(Command.EMPTY, 0, 3, 25)))
    }

    @Test
    fun iteratorsWalkReadOnly() {
        // nextByte and next both give the bytes in order; after two, hasNext is false.
        val bytes = CountingIterator(com.google.protobuf.ByteString.copyFrom(byteArrayOf(7, 8)))
        assertEquals(7.toByte(), bytes.nextByte()); assertEquals(8.toByte(), bytes.next())
        assertFalse(bytes.hasNext())

        // Starts at index 1, so the first next returns "b" and nextIndex is then 2.
        val strings = StringListIterator(ReadOnlyStringList(listOf("a", "b", "c")), 1)
        assertEquals("b", strings.next()); assertEquals(2, strings.nextIndex())
        // The list is read-only: add and remove both throw.
        assertThrows(UnsupportedOperationException::class.java) { strings.add("x") }
        assertThrows(UnsupportedOperationException::class.java) { strings.remove() }
    }

    @Test
    fun utilityHelpersFollowTheirRules() {
        // The encoder look-ahead agrees with ZXing's Data Matrix encoder it was taken from.
        val zxing = com.google.zxing.datamatrix.encoder.HighLevelEncoder::class.java
            .getDeclaredMethod("lookAheadTest", CharSequence::class.java, Int::class.java, Int::class.java).apply { isAccessible = true }
        // Seven inputs times six modes gives 42 comparisons of the two methods' results.
        for (text in listOf("1234567890", "ABCDEFGH1", "abcdefgh", "AB*C>D\rEF", "\u00e9\u00e8\u00e0xyz", "A1b2C3d4e5", "a.b,c;d:e"))
            for (mode in 0..5) assertEquals("$text/$mode", zxing.invoke(null, text, 0, mode), AppUtils.findLineBreak(text, 0, mode))
        assertTrue(AppUtils.isSpecialChar('>')); assertFalse(AppUtils.isSpecialChar('a'))
        // U+0080 counts as high Latin and U+0100 does not.
        assertTrue(AppUtils.isHighLatin('\u0080')); assertFalse(AppUtils.isHighLatin('\u0100'))
        // The message gives the character and its code as four lowercase hex digits.
        assertEquals("Illegal character: \u00e9 (0x00e9)",
            assertThrows(IllegalArgumentException::class.java) { AppUtils.throwIllegalCharacter('\u00e9') }.message)
        // An AssertionError that has a cause and the message "getsockname failed" is recognized.
        assertTrue(AppUtils.isSocketNameFailure(AssertionError("getsockname failed", Exception())))

        // Port 0 picks a free loopback port with a backlog of 1. The nested use blocks close peer,
        // client and server in that order.
        ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { server ->
            Socket(server.inetAddress, server.localPort).use { client ->
                server.accept().use { peer ->
                    val sink = AppUtils.createConnection(client)
                    // Writes the buffer's 4 bytes and flushes them so the peer can read them.
                    sink.write(Buffer().writeUtf8("ping"), 4); sink.flush()
                    assertEquals("ping", AppUtils.createReader(peer).buffer().readUtf8(4))
                }
            }
        }

        val card = CardView(context).apply { useCompatPadding = true; preventCornerOverlap = true }
        val background = l0.b(10f)
        val delegate = androidx.cardview.widget.`CardView$a`(card, background)
        // With compat padding on, elevation 4 lands in the background along with both flags, and
        // the card's shadow bounds become 7, 9, 7, 9.
        AppUtils.INSTANCE.setCardElevation(delegate, 4f)
        assertEquals(4f, background.e); assertTrue(background.f && background.g)
        // The Rect is fetched only once; the later zero check on the same object shows it is
        // updated in place.
        val shadowPadding = ReflectionHelpers.getField<Rect>(card, "mShadowBounds")
        assertEquals(Rect(7, 9, 7, 9), shadowPadding)
        // With compat padding off, the same call zeroes the bounds.
        card.useCompatPadding = false
        AppUtils.INSTANCE.setCardElevation(delegate, 4f)
        assertEquals(Rect(0, 0, 0, 0), shadowPadding)

        with(AppUtils2) {
            assertEquals(-1017931171, 1.mixHash())
            // toArray copies the list into an Object array with the same elements.
            assertArrayEquals(arrayOf<Any?>(1, 2, 3), listOf(1, 2, 3).toArray())
            }
        // 1L shl 32 has high word 1 and low word 0, and hashes to 1.
        assertEquals(1, AppUtils2.hashLong(1L shl 32))
        // Robolectric's application is not an instant app here.
        assertFalse(AppUtils2.isInstantApp(context))
        assertTrue(AppUtils2.construct() is com.google.gson.internal.LinkedTreeMap<*, *>)
    }

    @Test
    fun runtimeBasesAndBridgeTasks() {
        // With one element, the second next throws NoSuchElementException and hasNext stays false.
        val items = ArrayIterator(arrayOf("a"))
        assertEquals("a", items.next())
        assertThrows(NoSuchElementException::class.java) { items.next() }
        assertFalse(items.hasNext())
        // ClassReference equality follows the wrapped class, and toString notes that reflection is
        // unavailable.
        assertEquals(ClassReference(String::class.java), ClassReference(String::class.java))
        assertEquals("class java.lang.String (Kotlin reflection is not available)", ClassReference(String::class.java).toString())

        val codec = MultiFormatCodec()
        val hints = EnumMap<EncodeHintType, Any>(EncodeHintType::class.java)
        // A QR code is at least 21 modules wide, the smallest QR size.
        assertTrue(codec.g("hello", BarcodeFormat.QR_CODE, hints).width >= 21)
        // MAXICODE has no encoder and is refused with its name in the message.
        assertEquals("No encoder available for format MAXICODE",
            assertThrows(IllegalArgumentException::class.java) { codec.g("x", BarcodeFormat.MAXICODE, hints) }.message)
        with(MultiFormatCodec) {
            // Steps of 3 from 1 end at 10: 1, 4, 7, 10.
            assertEquals(listOf(1, 4, 7, 10), (1..10).withStep(3).toList())
            // rangeUntil(6) ends at 5. With Int.MIN_VALUE the result must be empty, even though
            // MIN_VALUE − 1 would wrap to MAX_VALUE.
            assertEquals(3..5, 3.rangeUntil(6)); assertTrue(3.rangeUntil(Int.MIN_VALUE).isEmpty())
            // Two nulls are equal; null and a value are not.
            assertTrue(null.equalsNullable(null)); assertFalse(null.equalsNullable("a")); assertTrue("a".equalsNullable("a"))
        }

        // Both rows share "app" and "name" but differ in the second field. Only the row with "app"
        // there matches all three query fields, so value 2 comes back.
        val database = Database().apply { rows.add(Database.Row("app", "auto", "name", 1)); rows.add(Database.Row("app", "app", "name", 2)) }
        val host = StorageService.Host(database)
        assertEquals(listOf(2), (CallableQuery(StorageService(host), "app", "app", "name").call() as List<*>).map { (it as Database.Row).value })
        // Running the query left the host prepared.
        assertTrue(host.prepared)

        val logged = ArrayList<String>()
        DispatchEventTask(object : EventLogger {
            override fun logEvent(name: String, tag: String, timestampMillis: Long, extras: Bundle, flagOne: Boolean, flagTwo: Boolean, flagThree: Boolean, sourceTag: String?) {
                logged.add("$name/$tag/$timestampMillis/$flagOne$flagTwo$flagThree/$sourceTag")
            }
        }, "open", "app", 9L, Bundle(), true, false, true).run()
        // Every argument passes through unchanged, and sourceTag, which is not given, arrives as
        // null.
        assertEquals(listOf("open/app/9/truefalsetrue/null"), logged)

        val client = RemoteServiceClient()
        var ran = 0
        // Queued before the connection exists; it must run exactly once when the service arrives.
        client.pending.add(Runnable { ran++ })
        val connection = RemoteServiceConnection(client).apply { connecting = true }
        val service = object : RemoteService {}
        ServiceConnectTask(connection, service).run()
        // connecting is cleared, the client holds the service, and the queued runnable ran.
        assertFalse(connection.connecting); assertSame(service, client.remoteService); assertEquals(1, ran)

        // provideConfig returns the value the holder's supplier gives.
        FlagHolder.INSTANCE.supplier = Supplier { FlagValues("on") }
        assertEquals("on", ConfigProvider.INSTANCE.provideConfig())
    }

    @Test
    fun authClientWithSignInOptionsHasOneEmptyExtrasBundle() {
        val client = auth.AuthServiceClient(context, Looper.getMainLooper(), e8.c_2(null, emptySet<Any>(), emptyMap()),
            x7.c_2(), object : d8.c_2 {}, object : d8.i_2 {})
        assertTrue(client.t().isEmpty)
        assertSame(client.t(), client.t())
    }

    @Test
    fun crashShieldRulesFiltersAndPredictor() {
        // While the reporter is disabled, a report leaves the object untracked.
        CrashReporter.reportCrash(this, RuntimeException())
        assertFalse(CrashReporter.isTracked(this))
        CrashReporter.enabled = true
        try {
            // Cleared so that single() sees only this report.
            CrashRecord.saved.clear()
            CrashReporter.reportCrash(this, RuntimeException("boom"))
            assertTrue(CrashReporter.isTracked(this))
            assertEquals("boom", CrashRecord.saved.single().throwable.message)

            e_2.applicationId = "rules"
            SettingsFetcher.fetched["rules"] = SettingsFetcher.AppSettings(
                """{"buy":{"restrictive_param":{"card":"1","zip":"2"}},"view":{"process_event_name":true}}""")
            // From these settings, buy's zip has type 2, a parameter not listed gives null, and
            // process_event_name true marks view.
            RestrictiveRuleManager.loadRules()
            assertEquals("2", RestrictiveRuleManager.getMatchedRuleType("buy", "zip"))
            assertNull(RestrictiveRuleManager.getMatchedRuleType("buy", "name"))
                assertEquals(setOf("view"), RestrictiveRuleManager.processEventNames.toSet())
            // Settings that cannot be parsed leave the rules loaded before in place.
            SettingsFetcher.fetched["rules"] = SettingsFetcher.AppSettings("{broken")
            RestrictiveRuleManager.loadRules()
            assertEquals("1", RestrictiveRuleManager.getMatchedRuleType("buy", "card"))

            val bundle = Bundle().apply { putString("email", "a"); putString("value", "b") }
            BundleKeyFilter.blockedKeys = hashSetOf("email", "phone")
            // With the filter disabled, the blocked keys stay in the bundle.
            BundleKeyFilter.removeBlockedKeys(bundle)
            assertTrue(bundle.containsKey("email"))
            BundleKeyFilter.enabled = true
            BundleKeyFilter.removeBlockedKeys(bundle)
            assertEquals(setOf("value"), bundle.keySet())

            // With no model registered, purchase has no prediction.
            assertFalse(EventPredictor.hasPrediction("purchase"))
            // The model in slot 1 returns "address" only for that text and "none" for anything
            // else.
            ModelPredictor.models[1] = { _, texts -> arrayOf(if (texts[0] == "address") "address" else "none") }
            assertTrue(EventPredictor.hasPrediction("address")); assertFalse(EventPredictor.hasPrediction("purchase"))
            // A failing model leaves no label, which counts as a prediction; after that the shield is up.
            ModelPredictor.models[1] = { _, _ -> throw IllegalStateException() }
            assertTrue(EventPredictor.hasPrediction("address"))
            // After the failure the shield blocks the predictor, so the same text now gives false.
            assertFalse(EventPredictor.hasPrediction("address"))
        } finally {
            // Flags, tracked objects and models are reset even when an assertion fails.
            CrashReporter.enabled = false
            CrashReporter.trackedObjects.clear()
            ModelPredictor.models.clear()
            BundleKeyFilter.enabled = false
        }
    }

    @Test
    fun outsideTouchesHandlerAndBufferLines() {
        val events = ArrayList<Int>()
        // The dialog records and consumes each action it receives.
        val dialog = object : Dialog(context) {
            override fun onTouchEvent(event: MotionEvent): Boolean { events.add(event.action); return true }
        }
        val root = FrameLayout(context)
        val content = View(context).apply { id = android.R.id.content }
        root.addView(content)
        // The content spans 10 to 110 on both axes.
        content.layout(10, 10, 110, 110)
        val dismisser = OutsideTouchDismisser(dialog, Rect(5, 5, 0, 0))
        fun touch(action: Int, x: Float, y: Float) =
            dismisser.onTouch(root, MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0))
        // 50, 50 lies well inside the content: the touch is not consumed and nothing is forwarded.
        assertFalse(touch(MotionEvent.ACTION_UP, 50f, 50f))
        assertTrue(events.isEmpty())
        // 12, 12 lies inside the layout box yet counts as outside, which fits the 5 on the rect's
        // left and top. The dialog receives ACTION_OUTSIDE.
        assertTrue(touch(MotionEvent.ACTION_UP, 12f, 12f))
        assertEquals(listOf(MotionEvent.ACTION_OUTSIDE), events)

        // Two lines, the first ending in CR LF, then an empty line.
        val buffer = Buffer().writeUtf8("ab\r\ncd\n\n")
        // The argument is the newline's index. The CR before it is dropped, so "ab" is read.
        assertEquals("ab", buffer.readLine(buffer.indexOf('\n'.code.toByte())))
        assertEquals("cd", buffer.readLine(buffer.indexOf('\n'.code.toByte())))
        // Index 0 means the newline comes first, so the line read is empty.
        assertEquals("", buffer.readLine(0))
    }
}
