// Stands in for play-services-base's ClientSettings (obfuscated e8.c_2): account, scopes and per-API settings.
package e8;

import android.accounts.Account;

import java.util.Map;
import java.util.Set;

public final class c_2 {
    public final Account a;
    public final Set<?> b;
    public final Map<c8.a_2, u_2> d;

    public c_2(Account account, Set<?> scopes, Map<c8.a_2, u_2> apiSettings) {
        this.a = account;
        this.b = scopes;
        this.d = apiSettings;
    }
}
