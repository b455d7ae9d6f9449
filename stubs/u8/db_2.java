// Stands in for play-services-measurement's obfuscated flag holders (u8.db_2, u8.ab_2): a holder supplies its flag value.
package u8;

public final class db_2 {
    public static final db_2 b = new db_2();
    public final Holder a = new Holder();

    public static final class Holder {
        public final eb_2 flag = new eb_2();

        public Object b() {
            return flag;
        }
    }
}
