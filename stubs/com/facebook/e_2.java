// Stands in for the Facebook SDK's FacebookSdk (obfuscated com.facebook.e_2): application context, app id, event-usage limit.
package com.facebook;

import android.content.Context;

public final class e_2 {
    public static final e_2 a = new e_2();

    /** Set by the host as FacebookSdk.sdkInitialize would. */
    public static volatile Context applicationContext;
    public static volatile String applicationId;

    public static Context a() {
        if (applicationContext == null) throw new IllegalStateException("The SDK has not been initialized");
        return applicationContext;
    }

    public static String b() {
        if (applicationId == null) throw new IllegalStateException("The SDK has not been initialized");
        return applicationId;
    }

    /** The SDK keeps the limit-event-usage choice in its app-events preferences. */
    public static boolean f(Context context) {
        return context.getSharedPreferences("com.facebook.sdk.appEventPreferences", Context.MODE_PRIVATE)
                .getBoolean("limitEventUsage", false);
    }
}
