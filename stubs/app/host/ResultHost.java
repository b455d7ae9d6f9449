// Stand-in for an activity-result host class (obfuscated): only a static field read for class initialisation.
package app.host;

public final class ResultHost {
    public static int flags;
}
