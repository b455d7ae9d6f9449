// Stands in for a play-services-measurement phenotype flag value (obfuscated u8.eb_2): it gives the value it holds.
package u8;

public final class eb_2 {
    public long value;

    public long b() {
        return value;
    }

    public Object e() {
        return value;
    }
}
