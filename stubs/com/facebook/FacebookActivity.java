// Stands in for the Facebook SDK's FacebookActivity (the login dialog): this host has no Facebook sign-in, so it closes as a person cancelling would.
package com.facebook;

import android.app.Activity;
import android.os.Bundle;

public class FacebookActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
