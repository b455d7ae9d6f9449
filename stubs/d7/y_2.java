// Stands in for the Facebook SDK's LoginManager registerCallback lambda (obfuscated d7.y_2): hands the result to the app's callback.
package d7;

import android.content.Intent;

import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;

public final class y_2 implements t6.d_2.Callback {
    private final c0_2 loginManager;
    private final FacebookCallback<LoginResult> callback;

    public y_2(c0_2 loginManager, FacebookCallback<LoginResult> callback) {
        this.loginManager = loginManager;
        this.callback = callback;
    }

    @Override
    public boolean onActivityResult(int resultCode, Intent data) {
        return loginManager.onActivityResult(resultCode, data, callback);
    }
}
