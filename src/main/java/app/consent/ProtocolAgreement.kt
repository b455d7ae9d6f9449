/*
 * Reads the stored user-protocol agreement flag from private preferences, defaulting to false, and
 * holds a shared list of pending callbacks.
 */
package app.consent

import android.content.Context
import com.welrania.koko.app.ThisApplication

object ProtocolAgreement {
    fun isUserProtocolAgreed(): Boolean {
        return ThisApplication.application.getSharedPreferences(
            "agree_user_protocol", Context.MODE_PRIVATE
        ).getBoolean("is_agree_user_protocol", false)
    }

    @JvmField
    val pendingCallbacks = arrayListOf<() -> Unit>()
}
