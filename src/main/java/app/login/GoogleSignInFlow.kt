package app.login

import android.app.Activity
import android.content.Intent
import app.bridge2.TokenResultCallback

/**
 * The Google sign-in flow of LoginModule: keeps the page's callback until the sign-in activity's
 * result (request code 3) comes back to the activity.
 */
object GoogleSignInFlow {
    @JvmField
    var callback: TokenResultCallback? = null

    // Answers as FacebookLoginCallback does: 0 with the id token, -1 cancelled, -2 failed.
    @JvmStatic
    fun onResult(resultCode: Int, data: Intent?) {
        val callback = this.callback ?: return
        this.callback = null
        val account = z7.m_2.b(data)
        when {
            account != null -> callback(0, "", account.idToken ?: "")
            resultCode == Activity.RESULT_CANCELED -> callback(-1, "", "")
            else -> callback(-2, "Google sign-in failed", "")
        }
    }
}
