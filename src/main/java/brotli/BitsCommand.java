/*
 * Command that appends its value in bitCount bits when the command chain is emitted.
 */
package brotli;

import com.google.zxing.common.BitArray;

public final class BitsCommand extends Command {
   public final short value;
   public final short bitCount;

   public BitsCommand(Command previous, int value, int bitCount) {
      super(previous);
      this.value = (short)value;
      this.bitCount = (short)bitCount;
   }

   @Override
   public final void emit(BitArray buffer, byte[] data) {
      buffer.appendBits(this.value, this.bitCount);
   }

   public final String toString() {
      int value = this.value;
      int bitCount = this.bitCount;
      value = (value & (1 << bitCount) - 1) | 1 << bitCount;
      // OR-ing in a bit above the top keeps leading zeros, and substring(1) then drops that extra
      // bit: value 5 with 5 bits gives 100101, printed as <00101>.
      String bits = Integer.toBinaryString(value | 1 << this.bitCount).substring(1);
      StringBuilder builder = new StringBuilder("<");
      builder.append(bits);
      builder.append(">");
      return builder.toString();
   }
}
