/*
 * Builds the CameraX initialization future. Under the static `initializeLock`, initialization is
 * chained after `CameraX.shutdownFuture`, so a new init starts only once any earlier shutdown has
 * finished. When shutdown completes, InitInternalFunction runs and returns the init future. That
 * future's outcome goes to InitializeCallback, which resolves the caller's completer. The `invoke`
 * method is an unrelated listener event that calls `onFinished`.
 */
package app.camera;

import android.content.Context;

public final class CameraXInitializer implements androidx.concurrent.futures.CallbackToFutureAdapter.Resolver, app.util.ListenerSet.Event {
    public final Object cameraX;
    public final Object context;

    public CameraXInitializer(Object cameraX, Object context) {
        this.cameraX = cameraX;
        this.context = context;
    }

    @Override
    public final void invoke(Object listener) {
        ((app.tasks.TaskListener) listener).onFinished();
    }

    @Override
    public final String attachCompleter(androidx.concurrent.futures.CallbackToFutureAdapter.Completer completer) {
        CameraX cameraX = (CameraX) this.cameraX;
        Context context = (Context) this.context;
        // Holding `initializeLock` means the chain is built against a stable `shutdownFuture`, one
        // a concurrent shutdown cannot replace partway through.
        synchronized (CameraX.initializeLock) {
            app.futures.FutureChain shutdownChain = app.futures.FutureChain.from(CameraX.shutdownFuture);
            InitInternalFunction initFunction = new InitInternalFunction(cameraX, context);
            app.executors.DirectExecutor executor = app.bridge.ExecutorUtils.directExecutor();
            // This is a null check on the chain: it throws NullPointerException before any
            // listener is attached.
            shutdownChain.getClass();
            app.futures.ChainingFuture chained = new app.futures.ChainingFuture(initFunction, shutdownChain);
            // The chaining future runs on the direct executor, so init begins on the thread that
            // completes the shutdown future.
            shutdownChain.addListener(chained, executor);
            InitializeCallback callback = new InitializeCallback(cameraX, completer);
            app.executors.DirectExecutor callbackExecutor = app.bridge.ExecutorUtils.directExecutor();
            chained.addListener(new app.futures.Futures.CallbackListener(chained, callback), callbackExecutor);
            return "CameraX-initialize";
        }
    }
}
