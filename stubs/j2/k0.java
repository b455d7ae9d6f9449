// Stand-in for media3's ExoPlayerImpl (obfuscated): only a static field read for class initialisation.
package j2;

public final class k0 {
    public static int j0;
}
