// Stands in for the Facebook SDK's LoginManager static login callback (obfuscated d7.z_2): a result with no app callback.
package d7;

import android.content.Intent;

public final class z_2 implements t6.d_2.Callback {
    private final c0_2 loginManager;

    public z_2(c0_2 loginManager) {
        this.loginManager = loginManager;
    }

    @Override
    public boolean onActivityResult(int resultCode, Intent data) {
        return loginManager.onActivityResult(resultCode, data, null);
    }
}
