/*
 * Checks the first-start consent flow and two shared dialogs. The protocol dialog shows two
 * clickable links whose clicks are throttled. Agreeing stores a flag in the "agree_user_protocol"
 * preferences and drains ProtocolAgreement.pendingCallbacks; disagreeing opens a second dialog
 * that either returns to the first or finishes the activity. CenterCommonDialog and
 * PushGuideDialog are checked for hidden empty parts, click throttling and dismissal. Throttles
 * are passed by advancing the main looper's clock with later(), and dialogs are found by fragment
 * tag.
 */
package app.consent

import android.content.Context
import android.os.Looper
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.welrania.app.kokoai.R
import com.welrania.koko.web.WebViewActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.AppDriver
import ui.dialog.CenterCommonDialog
import ui.dialog.PushGuideDialog
import util.showDialog

@RunWith(RobolectricTestRunner::class)
class ConsentTest {

    /**
     * This advances the main looper's clock, running whatever falls due, which is the clock the
     * click throttles measure against.
     */
    private fun later(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * Reads false when consent was never stored.
     */
    private fun stored(app: AppDriver) = app.activity.getSharedPreferences("agree_user_protocol", Context.MODE_PRIVATE)
        .getBoolean("is_agree_user_protocol", false)

    @Test
    fun protocolDialogShowsWithTwoLinksThatOpenTheTermsOncePerSecond() {
        val app = AppDriver.start(agreed = false)
        assertTrue(app.texts().containsAll(listOf("User Agreement and Privacy Policy", "Disagree", "Agree")))
        val content = (app.dialog("user_protocol").binding.tvContent.text as Spanned)
        val links = content.getSpans(0, content.length, ClickableSpan::class.java)
        assertEquals(listOf("User Agreement", "Privacy Policy"),
            links.map { content.subSequence(content.getSpanStart(it), content.getSpanEnd(it)).toString() })
        // updateDrawState colours the link with text_describe instead of the default link colour.
        val paint = TextPaint().also { links[0].updateDrawState(it) }
        assertEquals(app.activity.getColor(R.color.text_describe), paint.color)

        val started = shadowOf(app.activity)
        later(2) // a person reads before tapping
        links[0].onClick(View(app.activity))
        links[1].onClick(View(app.activity)) // within a second: dropped
        val terms = started.nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, terms.component?.className)
        assertEquals("https://service.example/terms-of-service", terms.getStringExtra("url"))
        // No second activity was started, so the click within a second was dropped.
        assertNull(started.nextStartedActivity)
        later(2)
        links[1].onClick(View(app.activity))
        assertEquals("https://service.example/privacy-policy", started.nextStartedActivity.getStringExtra("url"))
    }

    @Test
    fun agreeStoresConsentRunsEveryQueuedCallbackOnceAndIsNotAskedAgain() {
        val app = AppDriver.start(agreed = false)
        assertFalse(stored(app))
        var runs = 0
        // A callback queued before agreeing must run exactly once when Agree is tapped, after
        // which the queue is empty.
        ProtocolAgreement.pendingCallbacks.add { runs++ }
        app.tap("Agree")
        assertTrue(stored(app))
        assertEquals(1, runs)
        assertTrue(ProtocolAgreement.pendingCallbacks.isEmpty())
        assertFalse(app.texts().contains("User Agreement and Privacy Policy"))

        // The restarted app reads the stored flag, so no dialog appears and the callback does not
        // run again.
        val next = app.restart()
        assertFalse(next.texts().contains("User Agreement and Privacy Policy"))
        assertEquals(1, runs)
    }

    @Test
    fun disagreeOpensTheDetainmentDialogWhereCheckAgainReturnsAndExitLeaves() {
        val app = AppDriver.start(agreed = false)
        val window = app.dialog("user_protocol").dialog!!
        // A full back press, down then up, is sent to the dialog's window.
        window.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        window.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        app.idle()
        assertTrue("back does not pass the consent", window.isShowing)
        app.tap("Disagree")
        assertTrue(app.texts().containsAll(listOf("Koko needs your agreement", "Exit", "Check again")))
        assertFalse(app.texts().contains("User Agreement and Privacy Policy"))
        app.tap("Check again")
        assertTrue(app.texts().contains("User Agreement and Privacy Policy"))
        assertFalse(app.texts().contains("Koko needs your agreement"))
        app.tap("Disagree")
        // Exit finishes the activity without storing consent.
        app.tap("Exit")
        assertTrue(app.activity.isFinishing)
        assertFalse(stored(app))
    }

    @Test
    fun centerDialogHidesWhatIsEmptyThrottlesClicksAndDismissesAfterTheListener() {
        val app = AppDriver.start()
        val fm = app.activity.supportFragmentManager
        var clicks = 0
        // The title is empty and the left text is null, so the title, left button and divider are
        // expected to be GONE.
        val dialog = CenterCommonDialog.create("", "Body", null, "OK", null) {
            clicks++
            assertTrue(fm.fragments.any { it.tag == "one" }) // the listener runs before the dismissal
        }
        dialog.showDialog(fm, "one")
        app.idle()
        with(dialog.binding) {
            assertEquals(View.GONE, tvTitle.visibility)
            assertEquals(View.VISIBLE, tvContent.visibility)
            assertEquals(View.GONE, tvLeftText.visibility)
            assertEquals(View.GONE, partingLineTextview.visibility)
            // Waiting one second lets the first click pass the throttle; the second click right
            // after it is dropped.
            later(1)
            tvRightText.performClick()
            tvRightText.performClick()
        }
        app.idle()
        assertEquals(1, clicks)
        // The listener found the fragment still present, and it is gone only now, so dismissal
        // follows the listener.
        assertNull(fm.findFragmentByTag("one"))

        // Blank title and content leave no "blank" fragment after idling.
        CenterCommonDialog.create(" ", " ", "A", "B", null, null).showDialog(fm, "blank")
        app.idle()
        assertNull(fm.findFragmentByTag("blank"))
        // Only onCancel is set, and without a settings callback the dialog does not stay.
        PushGuideDialog().also { it.onCancel = {} }.showDialog(fm, "guide") // no settings callback
        app.idle()
        assertNull(fm.findFragmentByTag("guide"))
    }

    /**
     * Throws if no fragment has the tag.
     */
    private fun AppDriver.dialog(tag: String) =
        activity.supportFragmentManager.findFragmentByTag(tag) as CenterCommonDialog
}
