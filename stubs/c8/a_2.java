// Stands in for play-services-base's Api (obfuscated c8.a_2): a named Google API.
package c8;

public final class a_2 {
    public final String name;

    public a_2(String name) {
        this.name = name;
    }
}
