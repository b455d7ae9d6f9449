/*
 * Decorates an ImageProxy so that closing it closes the delegate and then tells each registered
 * OnClosedListener, passing this wrapper.
 */
package app.camera;

import java.util.HashSet;
import java.util.Iterator;

public abstract class ClosableRegistry implements ImageProxy {
    public final ImageProxy delegate;

    public final HashSet listeners = new HashSet<OnClosedListener>();

    public ClosableRegistry(ImageProxy delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void close() {
        synchronized (this) {
            delegate.close();
        }

        HashSet set;
        // Listeners are copied under the lock and called outside it, so a listener that edits the
        // set during its callback cannot break the iteration.
        synchronized (this) {
            set = new HashSet(listeners);
        }

        Iterator it = set.iterator();
        while (it.hasNext()) {
            OnClosedListener listener = ((OnClosedListener) it.next());
            listener.onClosed(this);
        }
    }

    public interface OnClosedListener {
        void onClosed(ImageProxy image);
    }
}
