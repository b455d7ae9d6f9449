// Stands in for play-services-measurement's obfuscated flag holder u8.ab_2: it supplies its flag value.
package u8;

public final class ab_2 {
    public static final ab_2 b = new ab_2();
    public final eb_2 flag = new eb_2();

    public eb_2 b() {
        return flag;
    }
}
