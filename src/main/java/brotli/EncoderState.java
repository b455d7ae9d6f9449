/*
 * Immutable search state for a bit-cost encoder. It holds the command chain so far, the current
 * mode, the length of a pending raw-byte run and the total bit cost. Each transition returns a new
 * state with commands and cost added, and isBetterThan lets a caller prune states. LATCH_TABLE
 * entries pack a bit count in the upper 16 bits and the code in the lower 16.
 */
package brotli;

public final class EncoderState {
   public static final EncoderState INITIAL;
   public final Command command;
   public final int cost;
   public final int length;
   public final int mode;

   static {
      INITIAL = new EncoderState(Command.EMPTY, 0, 0, 0);
   }

   public EncoderState(Command command, int mode, int length, int cost) {
      this.command = command;
      this.mode = mode;
      this.length = length;
      this.cost = cost;
   }

   public final EncoderState extend(int index) {
      int mode = this.mode;
      Command command = this.command;
      int cost = this.cost;
      int newMode = mode;
      // Modes 2 and 4 first latch back to mode 0 before a byte joins the run.
      if (mode == 4 || mode == 2) {
         int latch = HighLevelEncoder.LATCH_TABLE[mode][0];
         int latchBits = latch >> 16;
         latch &= 65535;
         command = new BitsCommand(command, latch, latchBits);
         cost += latchBits;
         newMode = 0;
      }

      int length = this.length;
      int bitCount;
      if (length != 0 && length != 31) {
         if (length == 62) {
            bitCount = 9;
         } else {
            bitCount = 8;
         }
      } else {
         // A new run, or byte 31 of one, pays 10 header bits plus the byte's 8. Byte 62 pays one
         // extra bit for the longer header, and every other byte pays 8.
         bitCount = 18;
      }

      bitCount += cost;
      length = length + 1;
      EncoderState state = new EncoderState(command, newMode, length, bitCount);
      // A run is closed once it reaches 2078 bytes.
      return length == 2078 ? state.flushPending(index + 1) : state;
   }

   public final EncoderState flushPending(int index) {
      int length = this.length;
      if (length == 0) {
         return this;
      } else {
         // index is the position just past the run: index 10 with length 3 covers bytes 7 to 9.
         Command command = new ByteRunCommand(this.command, index - length, length);
         return new EncoderState(command, this.mode, 0, this.cost);
      }
   }

   public final boolean isBetterThan(EncoderState other) {
      int latch = HighLevelEncoder.LATCH_TABLE[this.mode][other.mode];
      int cost = this.cost;
      int total = cost + (latch >> 16);
      int otherLength = other.length;
      if (otherLength > 0) {
         int length = this.length;
         if (length == 0 || length > other.length) {
            // When the other state has a pending run and this one has none or a longer one, 10
            // header bits are charged against this state.
            total += 10;
         }
      }

      // Ties count as better, since the test is <=.
      if (total <= other.cost) {
         return true;
      } else {
         return false;
      }
   }

   public final EncoderState latchAndAppend(int newMode, int value) {
      int cost = this.cost;
      Command command = this.command;
      int mode = this.mode;
      Command latched = command;
      int latchedCost = cost;
      if (newMode != mode) {
         int latch = HighLevelEncoder.LATCH_TABLE[mode][newMode];
         int latchBits = latch >> 16;
         latch &= 65535;
         latched = new BitsCommand(command, latch, latchBits);
         latchedCost = cost + latchBits;
      }

      int bitCount;
      // Mode 2 writes 4-bit codes and every other mode writes 5-bit codes. The pending run length
      // resets to 0.
      if (newMode == 2) {
         bitCount = 4;
      } else {
         bitCount = 5;
      }

      return new EncoderState(new BitsCommand(latched, value, bitCount), newMode, 0, bitCount + latchedCost);
   }

   public final EncoderState shiftAndAppend(int targetMode, int value) {
      int cost = this.cost;
      int bitCount;
      if (this.mode == 2) {
         bitCount = 4;
      } else {
         bitCount = 5;
      }

      int shift = HighLevelEncoder.SHIFT_TABLE[this.mode][targetMode];
      Command command = new BitsCommand(this.command, shift, bitCount);
      command = new BitsCommand(command, value, 5);
      // The shift uses the current mode's width and the value always takes 5 bits, so from mode 2
      // it costs 4 + 5 = 9 bits. The mode is unchanged.
      return new EncoderState(command, this.mode, 0, cost + bitCount + 5);
   }

   public final String toString() {
      String modeName = HighLevelEncoder.MODE_NAMES[this.mode];
      int cost = this.cost;
      int length = this.length;
      return String.format("%s bits=%d bytes=%d", modeName, cost, length);
   }
}
