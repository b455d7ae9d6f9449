// Stand-in for media3's Player (obfuscated; c_2 = its listener: j and G = the loading events).
package app.media;

public interface u0 {
    interface c_2 {
        void j();

        void G(boolean isLoading);
    }
}
