// Stands in for ZXing's Aztec HighLevelEncoder mode tables (package-private there): read from the served ZXing class itself.
package brotli;

import java.lang.reflect.Field;

public final class HighLevelEncoder {
    public static final String[] MODE_NAMES = (String[]) table("MODE_NAMES");
    public static final int[][] LATCH_TABLE = (int[][]) table("LATCH_TABLE");
    public static final int[][] SHIFT_TABLE = (int[][]) table("SHIFT_TABLE");

    private HighLevelEncoder() {
    }

    private static Object table(String name) {
        try {
            Field field = com.google.zxing.aztec.encoder.HighLevelEncoder.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
