// Stands in for Google Play services' Preconditions (obfuscated e8.n_2): checkNotNull, checkNotEmpty, checkArgument.
package e8;

import android.text.TextUtils;

public final class n_2 {
    public static <T> T i(T reference) {
        if (reference == null) throw new NullPointerException("null reference");
        return reference;
    }

    public static String e(String string) {
        if (TextUtils.isEmpty(string)) throw new IllegalArgumentException("Given String is empty or null");
        return string;
    }

    public static void a(Object message, boolean expression) {
        if (!expression) throw new IllegalArgumentException(String.valueOf(message));
    }
}
