// Stand-in for the Google Play services TaskCompletionSource under its obfuscated name e9.j_2.
package e9;

import app.async.CompletionTask;

public final class j_2<T> {

    /** The task this source completes. */
    public final CompletionTask<T> a = new CompletionTask<>();

    public void setResult(T value) {
        a.complete(value, null);
    }

    public void setException(Exception error) {
        a.complete(null, error);
    }
}
