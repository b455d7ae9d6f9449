// Stands in for the Facebook SDK's LoginTargetApp name (obfuscated c2.f0_2.h; the enum as its index + 1).
package c2;

public final class f0_2 {
    private static final String[] NAMES = {"facebook", "instagram"};

    public static String h(int targetApp) {
        return NAMES[targetApp - 1];
    }
}
