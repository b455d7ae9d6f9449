// Stand-in for media3's AnalyticsListener (obfuscated; the three argument-less events used here).
package k2;

public interface b {
    void B0();

    void r0();

    void L();
}
