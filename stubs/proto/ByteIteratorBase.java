// Stands in for protobuf-javalite's ByteString.AbstractByteIterator (package-private there).
package proto;

import com.google.protobuf.ByteString;

/**
 * Boxes nextByte; removal always unsupported.
 */
public abstract class ByteIteratorBase implements ByteString.ByteIterator {
    @Override
    public final Byte next() {
        return nextByte();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
