// Stands in for Google sign-in's GoogleSignInClient (obfuscated y7.a_2). This host has no Google Play services.
package y7;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import z7.n_2;

public final class a_2 {
    public final Context a;
    public final Object d;

    public a_2(Activity activity, GoogleSignInOptions options) {
        this.a = activity.getApplicationContext();
        this.d = options;
    }

    /** signOut: forgets the stored account. */
    public void b() {
        n_2 store = n_2.a(a);
        synchronized (store) {
            store.b_3 = null;
        }
    }

    /**
     * The implementation mode: 4 with Google Play services, 2 when they are missing. This host has none,
     * so the client asks for the "no implementation" sign-in intent.
     */
    public int c() {
        return 2;
    }
}
