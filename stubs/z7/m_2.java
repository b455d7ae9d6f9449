// Stands in for Google sign-in's internal intent helper (obfuscated z7.m_2): the sign-in intent and its result.
package z7;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

public final class m_2 {
    public static final Logger a = new Logger();

    public static final class Logger {
        public void a(String message) {
            Log.d("GoogleSignInCommon", message);
        }
    }

    /** The sign-in activity intent, addressed to the hub activity in the calling app as the SDK does. */
    public static Intent a(Context context, GoogleSignInOptions options) {
        Intent intent = new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
        intent.setClassName(context, "com.google.android.gms.auth.api.signin.internal.SignInHubActivity");
        Bundle config = new Bundle();
        config.putString("serverClientId", options.g);
        intent.putExtra("config", config);
        return intent;
    }

    /** The account in a sign-in result; this host signs no one in, so there is none. */
    public static GoogleSignInAccount b(Intent data) {
        return null;
    }
}
