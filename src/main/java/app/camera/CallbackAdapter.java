/*
 * One class implements several unrelated callback interfaces, all working on a single stored
 * value. Each method casts that value, and often its argument, to the type that method expects. So
 * an instance is only usable through the method that matches the runtime type of the value it was
 * built with; any other method fails with a ClassCastException.
 */
package app.camera;

import kotlin.jvm.internal.Intrinsics;

import io.sentry.ScopeCallback;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public final class CallbackAdapter implements androidx.arch.core.util.Function, app.util.ListenerSet.Event, androidx.concurrent.futures.CallbackToFutureAdapter.Resolver, ScopeCallback, app.util.Consumer, androidx.activity.result.ActivityResultCallback, app.transform.Transformer {

    public final Object value;

    public CallbackAdapter(Object value) {
        this.value = value;
    }

    /**
     * Expects the stored value to be an Exception and the target to be a session listener. It
     * reports that exception through `onError`.
     */
    @Override
    public void accept(Object target) {
        Exception value = (Exception) this.value;
        ((app.session.SessionEventDispatcher.Listener) target).onError(value);
    }

    @Override
    public void invoke(Object target) {
        List value = (List) this.value;
        ((app.media.Player.Listener) target).onItemsChanged(value);
    }

    /**
     * Stores the completer in the `j` field of the stored view object, so that object can complete
     * the future later. The returned string is only a label for that future.
     */
    @Override
    public String attachCompleter(androidx.concurrent.futures.CallbackToFutureAdapter.Completer completer) {
        ((androidx.camera.view.e_2) this.value).j.set(completer);
        return "textureViewImpl_waitForNextFrame";
    }

    @Override
    public void onActivityResult(Object result) {
        kotlin.jvm.functions.Function1 value = (kotlin.jvm.functions.Function1) this.value;
        androidx.activity.result.ActivityResult activityResult = (androidx.activity.result.ActivityResult) result;
        int flags = app.host.ResultHost.flags;
        // Throws if the stored function is null before invoking it with the activity result.
        Intrinsics.checkNotNullParameter(value, "$tmp0");
        value.invoke(activityResult);
    }

    /**
     * Copies the scope's current user into the stored AtomicReference, so the caller can read it
     * after the scope callback has run.
     */
    @Override
    public void run(io.sentry.IScope scope) {
        ((AtomicReference) this.value).set(scope.getUser());
    }

    /**
     * Ignores its input, expected to be Void, and always returns the stored CameraX instance.
     */
    @Override
    public Object apply(Object input) {
        CameraX cameraX = (CameraX) this.value;
        Void ignored = (Void) input;
        return cameraX;
    }
}
