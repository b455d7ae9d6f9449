// Stands in for Google sign-in's Storage (obfuscated z7.n_2): the stored account, which stays empty here.
package z7;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class n_2 {
    private static n_2 instance;

    /** The last signed-in account; the stand-ins never sign anyone in. */
    public GoogleSignInAccount b_3;

    public static synchronized n_2 a(Context context) {
        if (instance == null) instance = new n_2();
        return instance;
    }
}
