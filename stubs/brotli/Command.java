// Stands in for ZXing's Aztec encoder Token (package-private there): a chain of commands that write bits.
package brotli;

import com.google.zxing.common.BitArray;

public abstract class Command {
    public static final Command EMPTY = new BitsCommand(null, 0, 0);

    public final Command previous;

    public Command(Command previous) {
        this.previous = previous;
    }

    public abstract void emit(BitArray buffer, byte[] data);
}
