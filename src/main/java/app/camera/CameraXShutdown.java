/*
 * Carries one stored object that the two methods read as different types. As a listener event, it
 * sends a MediaConfig to a player listener. As a future resolver, it treats the same field as
 * CameraX and makes shutdown wait on the initialization future.
 */
package app.camera;

import app.media.MediaConfig;

public final class CameraXShutdown implements androidx.concurrent.futures.CallbackToFutureAdapter.Resolver, app.util.ListenerSet.Event {
    public final Object config;

    public CameraXShutdown(Object config) {
        this.config = config;
    }

    @Override
    public final void invoke(Object target) {
        MediaConfig config = (MediaConfig) this.config;
        app.media.Player.Listener listener = (app.media.Player.Listener) target;
        int flags = app.playback.PlaybackImpl.flags;
        listener.onMediaConfigChanged(config);
    }

    @Override
    public final String attachCompleter(androidx.concurrent.futures.CallbackToFutureAdapter.Completer completer) {
        CameraX cameraX = (CameraX) this.config;
        synchronized (CameraX.initializeLock) {
            // Shutdown work, CameraXTask type 0, is attached as a listener on `initializeFuture`.
            // So it runs only after any initialization in progress completes, and it receives the
            // completer that resolves the shutdown future.
            CameraX.initializeFuture.addListener(new CameraXTask(0, cameraX, completer), app.bridge.ExecutorUtils.directExecutor());
        }
        return "CameraX shutdown";
    }
}
