/*
 * Passes the Facebook login outcome to a TokenResultCallback as a status code, a message and a
 * token. Success gives 0 and the access token, cancel gives -1, and an error gives -2 with the
 * exception message, or an empty string when there is none. Each outcome is logged first.
 */
package app.login

import app.bridge2.TokenResultCallback
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import com.tencent.mars.xlog.Log

class FacebookLoginCallback(private val callback: TokenResultCallback) : FacebookCallback<LoginResult> {
    override fun onError(error: FacebookException) {
        Log.i("FacebookLoginManager", "error " + error.localizedMessage)
        callback(-2, error.message ?: "", "")
    }

    override fun onSuccess(result: LoginResult) {
        // Token values are kept out of the log.
        Log.i("FacebookLoginManager",
            "success ${result.accessToken}  <hidden>  ${result.accessToken.userId}  token:${result.authenticationToken?.let { "<hidden>" }}")
        callback(0, "", result.accessToken.token)
    }

    override fun onCancel() {
        Log.i("FacebookLoginManager", "cancel")
        callback(-1, "", "")
    }

}
