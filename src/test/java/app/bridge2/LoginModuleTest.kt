/*
 * Robolectric tests of the Login bridge module. They cover Google and Facebook sign-in through
 * started activities whose results the test hands back, and reuse of a still-valid Facebook token.
 * They also cover the token callback chain used on success and unsupported sources. Each answer
 * carries ret, msg and token. The token set through a_2.c_2 is cleared after every test, so it
 * cannot carry over into the next one.
 */
package app.bridge2

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import app.login.FacebookLoginCallback
import com.facebook.FacebookActivity
import com.facebook.FacebookException
import com.facebook.a_2
import com.facebook.internal.FacebookInitProvider
import com.facebook.login.LoginResult
import java.lang.ref.WeakReference
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.AppDriver
import web.JsApiRequest

@RunWith(RobolectricTestRunner::class)
class LoginModuleTest {
    private lateinit var app: AppDriver

    @Before
    fun setUp() {
        // Android installs the app's providers (here the Facebook SDK's init) before the app starts
        Robolectric.setupContentProvider(FacebookInitProvider::class.java, "com.welrania.app.kokoai.FacebookInitProvider")
        app = AppDriver.start()
    }

    @After
    fun tearDown() {
        a_2.c_2.setCurrentAccessToken(null)
    }

    /**
     * Returns only the answers given during the call; a sign-in that starts an activity returns
     * none yet.
     */
    private fun login(source: String, id: String) = app.call("mvpjsbridge://Login/login?source=$source&callbackId=$id")

    // hands the started sign-in activity's result back to the app, as the system would
    private fun finishSignIn(requestCode: Int, resultCode: Int, data: Intent?): List<AppDriver.Answer> {
        // Checks the request code of the next activity started for a result and feeds its result
        // back. It then idles the main looper so the posted answers arrive, and returns only the
        // new answers.
        val before = app.answers().size
        val started = shadowOf(app.activity).nextStartedActivityForResult
        assertEquals(requestCode, started.requestCode)
        shadowOf(app.activity).receiveResult(started.intent, resultCode, data)
        app.idle()
        return app.answers().drop(before)
    }

    /**
     * Expects exactly one answer, with the given callback id, ret, msg and token.
     */
    private fun assertAnswer(answers: List<AppDriver.Answer>, id: String, ret: Int, msg: String, token: String) {
        val answer = answers.single()
        assertEquals(id, answer.callbackId)
        assertEquals(ret, answer.data.getInt("ret"))
        assertEquals(msg, answer.data.getString("msg"))
        assertEquals(token, answer.data.getString("token"))
    }

    @Test
    fun googleSignInAnswersWithItsResult() {
        assertTrue(login("google", "g").isEmpty())
        // A cancelled sign-in answers ret -1 with an empty msg and an empty token.
        assertAnswer(finishSignIn(3, Activity.RESULT_CANCELED, null), "g", -1, "", "")
        // a result without an account is a failure
        login("google", "g2")
        assertAnswer(finishSignIn(3, Activity.RESULT_OK, Intent()), "g2", -2, "Google sign-in failed", "")
    }

    @Test
    fun facebookReusesAnActiveToken() {
        // A token that expires an hour from now counts as active, so login answers ret 0 with it
        // at once and starts no activity.
        a_2.c_2.setCurrentAccessToken(a_2("fb-token", Date(System.currentTimeMillis() + 3_600_000), "user"))
        assertAnswer(login("facebook", "f"), "f", 0, "", "fb-token")
        assertNull(shadowOf(app.activity).nextStartedActivityForResult)
    }

    @Test
    fun facebookWithoutActiveTokenAnswersFacebookActivityResult() {
        // This token expired a second ago, so login starts a new sign-in in FacebookActivity.
        a_2.c_2.setCurrentAccessToken(a_2("old", Date(System.currentTimeMillis() - 1000), "user"))
        assertTrue(login("facebook", "f1").isEmpty())
        assertEquals(FacebookActivity::class.java.name, shadowOf(app.activity).peekNextStartedActivityForResult().intent.component!!.className)
        assertAnswer(finishSignIn(64206, Activity.RESULT_CANCELED, null), "f1", -1, "", "")
        // a result that carries no login is an error
        login("facebook", "f2")
        // A ret of -2 carries the error's message as msg.
        assertAnswer(finishSignIn(64206, Activity.RESULT_OK, Intent()), "f2", -2, "Unexpected call to LoginManager.onActivityResult", "")
    }

    @Test
    fun facebookLoginResultAnswersItsToken() {
        // The request is built by hand with callback id "s", so the answer can be checked without
        // any sign-in flow.
        val request = JsApiRequest(WeakReference(app.webView), "", "Login", "login", "s", mapOf("source" to "facebook"))
        val callback = FacebookLoginCallback(TokenResultCallback(LoginModule(app.activity), request))
        callback.onSuccess(LoginResult(a_2("new-token", Date(), "user"), null))
        // respond posts its script to the main looper, so the answer only shows up after idling.
        app.idle()
        assertAnswer(app.answers(), "s", 0, "", "new-token")
    }

    @Test
    fun facebookLoginFailsWithoutFacebookActivity() {
        // With FacebookActivity removed from the package manager, starting the sign-in throws. The
        // web view client does not catch the exception, so it reaches the test.
        shadowOf(app.activity.packageManager).removeActivity(ComponentName(app.activity, FacebookActivity::class.java))
        assertThrows(FacebookException::class.java) {
            shadowOf(app.webView).webViewClient.shouldOverrideUrlLoading(app.webView, "mvpjsbridge://Login/login?source=facebook&callbackId=x")
        }
    }

    @Test
    fun otherSourcesAreNotSupportedAndQuickLoginAnswersNothing() {
        // Any other source answers ret -3 at once.
        assertAnswer(login("apple", "a"), "a", -3, "not support", "")
        for (method in listOf("isSupportQuickLogin", "preloadQuickLogin", "quickLogin", "quitQuickLogin")) {
            // The web view client consumes each quick-login URL but answers none of them, so after
            // idling only apple's answer is there.
            assertTrue(shadowOf(app.webView).webViewClient.shouldOverrideUrlLoading(app.webView, "mvpjsbridge://Login/$method?callbackId=q"))
        }
        app.idle()
        assertEquals(1, app.answers().size)
    }
}
