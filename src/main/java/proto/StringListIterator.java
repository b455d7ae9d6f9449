/*
 * Wraps a list iterator over the source's list, forwarding navigation calls and casting each
 * element to String.
 */
package proto;

import java.util.ListIterator;

// Read-only iterator over a string list: every mutating call is rejected.
public final class StringListIterator implements ListIterator {
   public final ListIterator delegate;

   public StringListIterator(ReadOnlyStringList source, int index) {
      // The delegate starts at index, so the first next() returns the element at that position. An
      // index outside 0 to size throws IndexOutOfBoundsException.
      this.delegate = source.list.listIterator(index);
   }

   public final void add(Object value) {
      // The String cast runs before the throw, so a non-String value raises ClassCastException
      // instead.
      String text = (String)value;
      throw new UnsupportedOperationException();
   }

   public final boolean hasNext() {
      return this.delegate.hasNext();
   }

   public final boolean hasPrevious() {
      return this.delegate.hasPrevious();
   }

   public final Object next() {
      return (String)this.delegate.next();
   }

   public final int nextIndex() {
      return this.delegate.nextIndex();
   }

   public final Object previous() {
      return (String)this.delegate.previous();
   }

   public final int previousIndex() {
      return this.delegate.previousIndex();
   }

   public final void remove() {
      throw new UnsupportedOperationException();
   }

   public final void set(Object value) {
      String text = (String)value;
      throw new UnsupportedOperationException();
   }
}
