// Stand-in for the Google Play services TaskCompletionSource under its obfuscated name e9.j_2.
package e9;

import app.async.Task;

public final class j_2<T> {

    /** The task this source completes. */
    public final Task<T> a = new Task<>();

    public void setResult(T value) {
        a.complete(value, null);
    }

    public void setException(Exception error) {
        a.complete(null, error);
    }
}
