// Stand-in for media3's MediaSource (obfuscated; b = MediaPeriodId).
package p2;

public final class n_2 {
    public static final class b {
    }
}
