// Stands in for the Facebook SDK's LoginManager (obfuscated d7.c0_2): the login defaults, the activity delegate, the logger and the result.
package d7;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

import java.util.Map;

public final class c0_2 {
    public static final Companion f = new Companion();

    /** loginBehavior NATIVE_WITH_FALLBACK, defaultAudience FRIENDS, authType, loginTargetApp FACEBOOK (enums as index + 1). */
    public final int a = 1;
    public final int b_3 = 3;
    public final String d = "rerequest";
    public final int e = 1;

    public static final class Companion {
        private c0_2 instance;

        /** getInstance */
        public synchronized c0_2 a() {
            if (instance == null) instance = new c0_2();
            return instance;
        }
    }

    /** Starts the login activity from the host activity; its result comes back through the activity's onActivityResult. */
    public static final class a_2 {
        public final Activity a;

        public a_2(Activity activity, t6.d_2 callbackManager) {
            this.a = activity;
        }

        public void a(Intent intent) {
            a.startActivityForResult(intent, b0.h1_2.a(1));
        }
    }

    /** LoginLoggerHolder */
    public static final class c_2 {
        public static final c_2 a = new c_2();
        private x_2 logger;

        public synchronized x_2 a(Context context) {
            if (logger == null) logger = new x_2(context.getApplicationContext());
            return logger;
        }
    }

    /** logCompleteLogin: login analytics are not kept on this host. */
    public static void a(Activity activity, int code, Map<String, String> loggingExtras, Exception error,
            boolean wasLoginActivityTried, s_2.d_2 request) {
    }

    /** The login activity's result: the stand-in activity only ever closes, which reads as a cancel. */
    public boolean onActivityResult(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        if (callback == null) return true;
        if (resultCode == Activity.RESULT_CANCELED) {
            callback.onCancel();
        } else {
            // a result without a login result in it, as the SDK reports it
            callback.onError(new FacebookException("Unexpected call to LoginManager.onActivityResult"));
        }
        return true;
    }
}
