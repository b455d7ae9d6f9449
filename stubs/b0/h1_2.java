// Stands in for the Facebook SDK's CallbackManagerImpl.RequestCodeOffset.toRequestCode (obfuscated b0.h1_2; the enum as its index + 1).
package b0;

public final class h1_2 {
    /** The SDK's default callback request code offset. */
    private static final int OFFSET = 0xface;

    public static int a(int requestCodeOffset) {
        return OFFSET + requestCodeOffset - 1;
    }
}
