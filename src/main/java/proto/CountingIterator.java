/*
 * Iterates the bytes of a ByteString in order, from index 0 up to the size read at construction.
 */
package proto;

import com.google.protobuf.ByteString;

public final class CountingIterator extends ByteIteratorBase {
   public int index = 0;
   public final int size;
   public final ByteString source;

   public CountingIterator(ByteString source) {
      this.source = source;
      this.size = source.size();
   }

   public final boolean hasNext() {
      return this.index < this.size;
   }

   // Advances through the source; without it hasNext() never turns false.
   public final byte nextByte() {
      // Past the end, it throws NoSuchElementException instead of reading further.
      if (this.index >= this.size) throw new java.util.NoSuchElementException();
      return this.source.byteAt(this.index++);
   }
}
