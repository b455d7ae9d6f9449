/*
 * Shows a consent dialog on the home screen unless the user-protocol flag is already stored as
 * agreed. Constructing the helper is enough: init runs showProtocolDialog at once, so no separate
 * call is needed. The dialog text carries two clickable spans, and each span opens a web page in
 * the in-app web view through openWebPage. Both spans share one click timestamp, so together they
 * drop rapid double taps. The decline button gets a listener that receives this helper, and the
 * agree button gets its own listener.
 */
package app.consent

import android.content.Intent
import android.os.SystemClock
import android.text.SpannableStringBuilder
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.span.applyClickableSpan
import app.span.text
import com.welrania.app.kokoai.R
import com.welrania.koko.HomeActivity
import com.welrania.koko.app.ThisApplication
import com.welrania.koko.web.WebViewActivity
import ui.dialog.CenterCommonDialog
import util.showDialog

class UserProtocolHelper(activity: HomeActivity) {
    @JvmField
    val activity: FragmentActivity = activity
    /**
     * Elapsed-realtime of the last accepted tap, starting at 0, so the first tap passes once the
     * device has been up for more than a second.
     */
    var lastClickTime: Long = 0

    init {
        showProtocolDialog()
    }

    // Ignores repeated taps within one second
    fun openWebPage(url: String) {
        val currentTime = SystemClock.elapsedRealtime()
        // elapsedRealtime is monotonic, so clock changes don't affect the check; taps at 5000 and
        // 5600 ms open only the first page, and a tap at 6100 ms opens again.
        if (currentTime - lastClickTime > 1000) {
            lastClickTime = currentTime
            val intent = Intent(activity, WebViewActivity::class.java)
            intent.putExtra("url", url)
            activity.startActivity(intent)

        }
    }


    fun showProtocolDialog() {
        // Once agreement is stored, nothing is built and no dialog appears.
        if (ProtocolAgreement.isUserProtocolAgreed()) return
        val bold = R.string.user_protocol.text()
        val underline = R.string.user_security_protocol.text()
        val fontColor = R.color.text_describe
        // The protocol names are formatted into the content from the same resources later passed
        // to applyClickableSpan, so the span text matches what the content contains.
        val spannableString =
            SpannableStringBuilder(activity.getString(R.string.user_protocol_content, bold, underline))

        val privacyString = activity.getString(R.string.user_protocol)
        spannableString.applyClickableSpan(
            privacyString,
            ContextCompat.getColor(ThisApplication.application, fontColor)
        ) {
            openWebPage("https://service.example/terms-of-service")
        }

        val securityString = activity.getString(R.string.user_security_protocol)
        spannableString.applyClickableSpan(
            securityString,
            ContextCompat.getColor(ThisApplication.application, fontColor)
        ) {
            openWebPage("https://service.example/privacy-policy")
        }

        val dialog = CenterCommonDialog.create(
            activity.getString(R.string.user_protocol_title),
            spannableString,
            activity.getString(R.string.un_agree),
            activity.getString(R.string.agree),
            DetainmentDialogClickListener(this),
            AgreeProtocolListener()
        )
        dialog.showDialog(
            activity.supportFragmentManager, "user_protocol"
        )

    }
}
