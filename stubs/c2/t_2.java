// Stands in for the Facebook SDK's LoginBehavior name (obfuscated c2.t_2.j; the enum as its index + 1).
package c2;

public final class t_2 {
    private static final String[] NAMES = {
        "NATIVE_WITH_FALLBACK", "NATIVE_ONLY", "KATANA_ONLY", "WEB_ONLY", "DIALOG_ONLY", "DEVICE_AUTH"
    };

    public static String j(int loginBehavior) {
        return NAMES[loginBehavior - 1];
    }
}
