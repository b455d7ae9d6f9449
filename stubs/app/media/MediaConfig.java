// Stand-in for media3's MediaMetadata (no members are called).
package app.media;

public final class MediaConfig {
}
