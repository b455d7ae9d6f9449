// Stands in for the Facebook SDK's DefaultAudience name (obfuscated bd.f_2.d; the enum as its index + 1).
package bd;

public final class f_2 {
    private static final String[] NAMES = {"NONE", "ONLY_ME", "FRIENDS", "EVERYONE"};

    public static String d(int defaultAudience) {
        return NAMES[defaultAudience - 1];
    }
}
