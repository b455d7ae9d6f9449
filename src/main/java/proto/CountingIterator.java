package proto;

public final class CountingIterator extends ByteIteratorBase {
   public int index = 0;
   public final int size;
   public final ByteSequence source;

   public CountingIterator(ByteSequence source) {
      this.source = source;
      this.size = source.size();
   }

   public final boolean hasNext() {
      return this.index < this.size;
   }

   // Advances through the source; without it hasNext() never turns false.
   public final byte nextByte() {
      if (this.index >= this.size) throw new java.util.NoSuchElementException();
      return this.source.byteAt(this.index++);
   }
}
