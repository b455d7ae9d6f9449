// Stand-in for media3's PlaybackInfo (obfuscated; g = isLoading).
package j2;

public final class n1_2 {
    public boolean g;
}
