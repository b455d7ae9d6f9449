// Stand-in for media3's ExoPlayerImpl: only a static field read for class initialisation.
package app.playback;

public final class PlaybackImpl {
    public static int flags;
}
