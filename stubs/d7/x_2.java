// Stands in for the Facebook SDK's LoginLogger (obfuscated d7.x_2): login analytics, which this host does not send.
package d7;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class x_2 {
    /** The app-events logger and the installed Facebook app's version (null when it is not installed). */
    public final EventsLogger b = new EventsLogger();
    public final String c;

    public x_2(Context context) {
        String version = null;
        try {
            version = context.getPackageManager().getPackageInfo("com.facebook.katana", 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // no Facebook app
        }
        c = version;
    }

    public static final class EventsLogger {
        /** logEventImplicitly: analytics are a service this host does not have. */
        public void a(Bundle parameters, String eventName) {
        }
    }

    public static final class a_2 {
        /** newAuthorizationLoggingBundle */
        public static Bundle a(String authId) {
            Bundle bundle = new Bundle();
            bundle.putLong("1_timestamp_ms", System.currentTimeMillis());
            bundle.putString("0_auth_logger_id", authId);
            bundle.putString("3_method", "");
            bundle.putString("2_result", "");
            bundle.putString("5_error_message", "");
            bundle.putString("4_error_code", "");
            bundle.putString("6_extras", "");
            return bundle;
        }
    }
}
