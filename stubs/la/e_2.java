// Stand-in for FirebaseApp under its obfuscated name la.e_2: the one default app of the process.
package la;

public final class e_2 {

    private static e_2 defaultApp;

    /** FirebaseApp.getInstance(): the default app. */
    public static synchronized e_2 b() {
        if (defaultApp == null) defaultApp = new e_2();
        return defaultApp;
    }
}
