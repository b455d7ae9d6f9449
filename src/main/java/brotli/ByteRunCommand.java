/*
 * Command that writes a run of raw bytes from data, starting at start, with 5-bit marker headers
 * giving the run length.
 */
package brotli;

import com.google.zxing.common.BitArray;

public final class ByteRunCommand extends Command {
   public final short length;
   public final short start;

   public ByteRunCommand(Command previous, int start, int length) {
      super(previous);
      this.start = (short)start;
      this.length = (short)length;
   }

   @Override
   public final void emit(BitArray buffer, byte[] data) {
      for(int i = 0; i < this.length; ++i) {
         // A header with the run length precedes the first byte, and again the 32nd byte of runs up to 62 bytes.
         if (i == 0 || i == 31 && this.length <= 62) {
            buffer.appendBits(31, 5);
            int count = this.length;
            // Runs over 62 bytes get one header with count - 31 in 16 bits, so 100 bytes writes
            // 69. Runs of 32 to 62 bytes get 31 first and then count - 31 before byte 31, so 40
            // bytes writes 31 and then 9.
            if (count > 62) {
               buffer.appendBits(count - 31, 16);
            } else if (i == 0) {
               buffer.appendBits(Math.min(count, 31), 5);
            } else {
               buffer.appendBits(count - 31, 5);
            }
         }

         buffer.appendBits(data[this.start + i], 8);
      }

   }

   public final String toString() {
      StringBuilder builder = new StringBuilder("<");
      builder.append(this.start);
      builder.append("::");
      // The end index is inclusive: start 10 with length 5 prints <10::14>.
      builder.append(this.start + this.length - 1);
      builder.append(">");
      return builder.toString();
   }
}
