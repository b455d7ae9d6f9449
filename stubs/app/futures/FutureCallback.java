// Stand-in for CameraX's impl.utils.futures.FutureCallback.
package app.futures;

public interface FutureCallback<V> {
    void onSuccess(V result);

    void onFailure(Throwable error);
}
