// Stand-in for CameraX's obfuscated FutureCallback (a = onSuccess, b = onFailure): the same as app.futures.FutureCallback.
package e0;

import app.futures.FutureCallback;

public interface c_2 extends FutureCallback<Object> {
    void a(Object result);

    void b(Throwable error);

    @Override
    default void onSuccess(Object result) {
        a(result);
    }

    @Override
    default void onFailure(Throwable error) {
        b(error);
    }
}
