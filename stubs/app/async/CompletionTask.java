// Stand-in for the Google Play services task that a TaskCompletionSource (e9.j_2) hands out.
package app.async;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * A result that arrives later. Listeners run on the main thread, as the real tasks deliver them;
 * one added after completion runs at once (posted).
 */
public final class CompletionTask<T> extends Task {

    private final Object lock = new Object();
    private final List<OnCompleteListener> listeners = new ArrayList<>();
    private boolean complete;
    private T result;
    private Exception exception;

    @Override
    public boolean isSuccessful() {
        synchronized (lock) {
            return complete && exception == null;
        }
    }

    @Override
    public T getResult() {
        synchronized (lock) {
            if (exception != null) throw new IllegalStateException(exception);
            return result;
        }
    }

    @Override
    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    /** addOnCompleteListener under its obfuscated name. */
    public CompletionTask<T> b(OnCompleteListener listener) {
        synchronized (lock) {
            if (!complete) {
                listeners.add(listener);
                return this;
            }
        }
        post(listener);
        return this;
    }

    // called by the completion source (e9.j_2)
    public void complete(T value, Exception error) {
        List<OnCompleteListener> toRun;
        synchronized (lock) {
            if (complete) throw new IllegalStateException("Task is already complete");
            complete = true;
            result = value;
            exception = error;
            toRun = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (OnCompleteListener listener : toRun) post(listener);
    }

    private void post(final OnCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
    }
}
