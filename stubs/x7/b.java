// Stands in for play-services-auth's Auth API holder (obfuscated x7.b; a = Auth.PROXY_API).
package x7;

public final class b {
    public static final c8.a_2 a = new c8.a_2("Auth.PROXY_API");

    private b() {
    }
}
