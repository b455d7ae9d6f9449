// Stand-in for media3's ListenerSet (obfuscated; a_2 = its Event, b = invoke).
package f2;

public final class n_2 {
    public interface a_2 {
        void b(Object listener);
    }
}
