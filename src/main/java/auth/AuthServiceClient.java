/*
 * Binds to a remote auth service through the f_2 base class. The constructor passes 16 and the
 * given settings and callbacks to it. w() and x() supply the interface descriptor and the bind
 * action, o() turns the bound IBinder into an AuthServiceProxy, and t() supplies the extras. l()
 * decides its answer from the account and settings held in y.
 */
package auth;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.text.TextUtils;

import d8.i_2;

import e8.f_2;
import e8.u_2;

public final class AuthServiceClient extends f_2 {
    public final Bundle extras;

    public AuthServiceClient(Context context, Looper looper, e8.c_2 commonSettings, x7.c_2 signInOptions, d8.c_2 connectionCallbacks, i_2 connectionFailedListener) {
        super(context, looper, 16, commonSettings, connectionCallbacks, connectionFailedListener);
        // An empty Bundle; t() hands back this same instance every time.
        this.extras = new Bundle();
    }

    @Override
    public final boolean l() {
        e8.c_2 settings = this.y;
        Account account = settings.a;
        // A null account or an empty name returns false. If there is a name and settings.d has no
        // entry under x7.b.a, the result is whether settings.b holds anything.
        if (!TextUtils.isEmpty(account != null ? account.name : null)) {
            c8.a_2 optionsApi = x7.b.a;
            u_2 apiSettings = (u_2) settings.d.get(optionsApi);
            if (apiSettings == null) {
                return !settings.b.isEmpty();
            }
            throw null;
        }
        return false;
    }

    @Override // e8.f_2
    public final IInterface o(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.auth.api.internal.IAuthService");
        // queryLocalInterface gives a non-null object only for a same-process binder. An existing
        // AuthServiceProxy is reused, and otherwise a new proxy wraps the binder.
        return queryLocalInterface instanceof AuthServiceProxy ? (AuthServiceProxy) queryLocalInterface : new AuthServiceProxy(binder);
    }

    @Override
    public final int i() {
        return 12451000;
    }

    @Override
    public final Bundle t() {
        return this.extras;
    }

    @Override
    public final String w() {
        // Matches the descriptor queried in o().
        return "com.google.android.gms.auth.api.internal.IAuthService";
    }

    @Override
    public final String x() {
        return "com.google.android.gms.auth.service.START";
    }
}
