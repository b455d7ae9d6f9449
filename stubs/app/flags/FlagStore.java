// Stand-in for a library's flag store (obfuscated, unknown): one int flag.
package app.flags;

public final class FlagStore {
    public static final FlagStore INSTANCE = new FlagStore();

    private final Flag flag = new Flag();

    public Flag get() {
        return flag;
    }

    public static final class Flag {
        public int value;

        public int getValue() {
            return value;
        }
    }
}
