/*
 * Registers the JavaScript handlers of the "Login" module, with the FragmentActivity host used to
 * launch sign-in screens. The four quick-login handlers return true and do nothing else. "login"
 * branches on the request's "source": "google" rebuilds the default GoogleSignInOptions and starts
 * the Google sign-in activity for a result. "facebook" either replies at once with a still-active
 * token or registers callbacks and launches FacebookActivity with a fresh login request. In both
 * launched cases the answer reaches JavaScript later, through the TokenResultCallback stored
 * during the call, while the handler itself returns true without waiting.
 */
package app.bridge2

import android.accounts.Account
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import app.login.FacebookLoginCallback
import app.crash.CrashReporter
import app.login.AppConfig
import b0.h1_2
import com.facebook.FacebookActivity
import com.facebook.FacebookException
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.Scope
import com.tencent.mars.xlog.Log
import java.util.Date
import java.util.UUID
import org.json.JSONException
import org.json.JSONObject

class LoginModule(val host: FragmentActivity) : BaseJsApiModule("Login") {

    init {
        registerHandler("isSupportQuickLogin") {
            true
        }
        registerHandler("preloadQuickLogin") {
            true
        }
        registerHandler("quickLogin") {
            true
        }
        registerHandler("quitQuickLogin") {
            true
        }
        // A new TokenResultCallback is bound to each login request. Every branch reports through
        // it with a code, a message and a token: 0 with the token for a reused Facebook token, and
        // -3 with "not support" for other sources.
        registerHandler("login") { request ->
            val tokenResultCallback = TokenResultCallback(this, request)
            // A missing source matches no branch and ends in the -3 reply.
            val source = request.params.get("source")
            when (source) {
                "google" -> {
                    // The callback sits in a field shared across requests and is set before
                    // launching, so a newer login replaces the callback of one still in flight.
                    app.login.GoogleSignInFlow.callback = tokenResultCallback
                    val serverClientId = "YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com"
                    // The default option values are copied into locals so the options can be
                    // rebuilt below with only the scopes, the server client ID and the fourth
                    // constructor argument changed.
                    val defaultOptions = GoogleSignInOptions.k
                    e8.n_2.i(defaultOptions)
                    val scopes = HashSet(defaultOptions.b)
                    val serverAuthCodeRequested = defaultOptions.e
                    val forceCodeForRefreshToken = defaultOptions.f
                    val currentServerClientId = defaultOptions.g
                    val signInAccount: Account? = defaultOptions.c
                    val hostedDomain = defaultOptions.h
                    val extensions = GoogleSignInOptions.A(defaultOptions.i)
                    val logSessionId = defaultOptions.j
                    scopes.add(GoogleSignInOptions.l)
                    e8.n_2.e(serverClientId)
                    // The condition holds only if the defaults carry no server client ID or the
                    // same ID as serverClientId. A different one makes it false.
                    e8.n_2.a(
                        "two different server client ids provided",
                        currentServerClientId == null || currentServerClientId == serverClientId
                    )
                    // Keeps GoogleSignInOptions.o and GoogleSignInOptions.n from both being in the
                    // rebuilt scope set.
                    if (scopes.contains(GoogleSignInOptions.o)) {
                        val gamesLiteScope: Scope = GoogleSignInOptions.n
                        if (scopes.contains(gamesLiteScope)) {
                            scopes.remove(gamesLiteScope)
                        }
                    }
                    if (signInAccount == null || !scopes.isEmpty()) {
                        scopes.add(GoogleSignInOptions.m)
                    }
                    // Every value not taken from the locals above is fixed here: the first
                    // argument is 3 and the fourth is true.
                    val googleSignInOptions = GoogleSignInOptions(
                        3,
                        ArrayList(scopes),
                        signInAccount,
                        true,
                        serverAuthCodeRequested,
                        forceCodeForRefreshToken,
                        serverClientId,
                        hostedDomain,
                        extensions,
                        logSessionId
                    )
                    val client = y7.a_2(host, googleSignInOptions)
                    val signInStore = z7.n_2.a(host)
                    // The stored sign-in is read while holding the store's monitor.
                    val account: GoogleSignInAccount? = synchronized(signInStore) {
                        signInStore.b_3
                    }
                    Log.i("GoogleLoginManager", "account $account")
                    // client.b() is called only when a previous Google account was found, and
                    // always before the sign-in intent is built.
                    if (account != null)
                        client.b()

                    val apiContext: Context = client.a
                    val mode = client.c()
                    val apiOptions: GoogleSignInOptions = client.d as GoogleSignInOptions
                    // The branch uses client.c() minus one. For example, c() returning 3 gives 2,
                    // an intent whose action is set to APPAUTH_SIGN_IN. A value of 4 gives 3, the
                    // intent with its action left unchanged. Any other value gives an intent with
                    // action NO_IMPL.
                    val intent =
                        when (mode - 1) {
                            2 -> {
                                apiOptions.let { signInOptions ->
                                    z7.m_2.a.a("getFallbackSignInIntent()")
                                    val newIntent = z7.m_2.a(apiContext, signInOptions)
                                    newIntent.action = "com.google.android.gms.auth.APPAUTH_SIGN_IN"
                                    newIntent
                                }
                            }
                            3 -> z7.m_2.a(apiContext, apiOptions)
                            else -> apiOptions.let { signInOptions ->
                                z7.m_2.a.a("getNoImplementationSignInIntent()")
                                val newIntent = z7.m_2.a(apiContext, signInOptions)
                                newIntent.action = "com.google.android.gms.auth.NO_IMPL"
                                newIntent
                            }
                        }
                    // The result returns to the host activity under request code 3. The handler
                    // goes on to return true without waiting for it.
                    host.startActivityForResult(
                        intent,
                        3
                    )
                }

                "facebook" -> {
                    val accessToken = com.facebook.a_2.c_2.b()
                    val token = accessToken?.e ?: ""
                    // Reuse the current access token while it is active, not expired and not blank
                    if (com.facebook.a_2.c_2.c()) {
                        // token comes from the first lookup, while currentToken is fetched again.
                        // On success, the handler replies with code 0 and that token and skips the
                        // whole login flow.
                        val currentToken = com.facebook.a_2.c_2.b()
                        if (currentToken != null && !Date().after(currentToken.a) && !token.isBlank()) {
                            tokenResultCallback.invoke(0, "", token)
                            return@registerHandler true
                        }
                    }
                    val loginManagerCompanion = d7.c0_2.f
                    val loginManager = loginManagerCompanion.a()
                    val callbackManager = AppConfig.config
                    val facebookCallback = FacebookLoginCallback(tokenResultCallback)
                    // If AppConfig.config is not a t6.d_2, a FacebookException leaves the handler
                    // before any callback is registered or any activity is started.
                    if (callbackManager !is t6.d_2) {
                        throw FacebookException("Unexpected CallbackManager, please use the provided Factory.")
                    }
                    // The value of h1_2.a(1) is used again as the logged request_code, as the key
                    // for the static callback, and right before launch.
                    val requestCode = h1_2.a(1)
                    val loginCallback = d7.y_2(loginManager, facebookCallback)
                    callbackManager.a.put(requestCode, loginCallback)

                    val loginManagerForLogIn = loginManagerCompanion.a()
                    val logInCallbackManager = AppConfig.config
                    val loginConfiguration = d7.t_2(listOf("email"))
                    var codeChallenge: String
                    var codeChallengeMethod: Int
                    // The challenge is derived from loginConfiguration.c with method 1. If that
                    // throws FacebookException, the raw value is used with method 2.
                    try {
                        codeChallenge = d7.h0_2.a(loginConfiguration.c)
                        codeChallengeMethod = 1
                    } catch (e: FacebookException) {
                        codeChallenge = loginConfiguration.c
                        codeChallengeMethod = 2
                    }
                    // Each attempt gets a fresh random UUID. The remaining values come from the
                    // login manager and the configuration built above.
                    val loginRequest = d7.s_2.d_2(
                        loginManagerForLogIn.a,
                        loginConfiguration.a_5.toSet(),
                        loginManagerForLogIn.b_3,
                        loginManagerForLogIn.d,
                        com.facebook.e_2.b(),
                        UUID.randomUUID().toString(),
                        loginManagerForLogIn.e,
                        loginConfiguration.b_3,
                        loginConfiguration.c,
                        codeChallenge,
                        codeChallengeMethod
                    )
                    // Set from the same check that guards the token reuse above, and logged below
                    // as isReauthorize.
                    loginRequest.f = com.facebook.a_2.c_2.c()
                    loginRequest.j = null
                    loginRequest.k = false
                    loginRequest.m = false
                    loginRequest.n = false
                    val startActivityDelegate = d7.c0_2.a_2(host, logInCallbackManager)
                    val loginLogger = d7.c0_2.c_2.a.a(host)
                    if (loginLogger != null) {
                        // m was set to false above and nothing in between changes it, so the event
                        // name here is fb_mobile_login_start.
                        val eventName = if (loginRequest.m) "foa_mobile_login_start" else "fb_mobile_login_start"
                        // Logging runs only when CrashReporter is not tracking this logger. A
                        // JSONException drops just the 6_extras entry, and any other Throwable
                        // goes to reportCrash, so a logging failure does not stop the login.
                        if (!CrashReporter.isTracked(loginLogger)) {
                            try {
                                val bundle = d7.x_2.a_2.a(loginRequest.e)
                                try {
                                    val extras = JSONObject()
                                    extras.put("login_behavior", c2.t_2.j(loginRequest.a))
                                    extras.put("request_code", h1_2.a(1))
                                    extras.put("permissions", TextUtils.join(",", loginRequest.b))
                                    extras.put("default_audience", bd.f_2.d(loginRequest.c))
                                    extras.put("isReauthorize", loginRequest.f)
                                    val facebookVersion = loginLogger.c
                                    if (facebookVersion != null) {
                                        extras.put("facebookVersion", facebookVersion)
                                    }
                                    val targetApp = loginRequest.l
                                    // target_app is included only when loginRequest.l is non-zero.
                                    if (targetApp != 0) {
                                        extras.put("target_app", c2.f0_2.h(targetApp))
                                    }
                                    bundle.putString("6_extras", extras.toString())
                                } catch (e: JSONException) {
                                }
                                loginLogger.b.a(bundle, eventName)
                            } catch (t: Throwable) {
                                CrashReporter.reportCrash(loginLogger, t)
                            }
                        }
                    }
                    val staticCallbackLock = t6.d_2.b
                    val staticRequestCode = h1_2.a(1)
                    val staticCallback = d7.z_2(loginManagerForLogIn)
                    // Under the shared lock, the static callback is added only when its request
                    // code has none yet, so one stored by an earlier login stays in place.
                    synchronized(staticCallbackLock) {
                        val staticCallbacks = t6.d_2.c
                        if (!staticCallbacks.containsKey(staticRequestCode)) {
                            staticCallbacks.put(staticRequestCode, staticCallback)
                        }
                    }
                    val intent = Intent()
                    intent.setClass(com.facebook.e_2.a(), FacebookActivity::class.java)
                    intent.action = c2.t_2.j(loginRequest.a)
                    val requestBundle = Bundle()
                    requestBundle.putParcelable("request", loginRequest)
                    intent.putExtra("com.facebook.LoginFragment:Request", requestBundle)
                    var started = false
                    // Launches only if the package manager resolves FacebookActivity. An
                    // ActivityNotFoundException while starting is swallowed and counted as not
                    // started.
                    if (com.facebook.e_2.a().packageManager.resolveActivity(intent, 0) != null) {
                        try {
                            h1_2.a(1)
                            startActivityDelegate.a(intent)
                            started = true
                        } catch (e: ActivityNotFoundException) {
                        }
                    }
                    // When launch fails, d7.c0_2.a gets the request and the error. The same
                    // exception is then thrown out of the handler instead of reaching the final
                    // true.
                    if (!started) {
                        val error = FacebookException("Log in attempt failed: FacebookActivity could not be started. Please make sure you added FacebookActivity to the AndroidManifest.")
                        d7.c0_2.a(startActivityDelegate.a, 3, null, error, false, loginRequest)
                        throw error
                    }
                }

                else -> {
                    tokenResultCallback.invoke(-3, "not support", "")
                }
            }
            true
        }
    }
}
