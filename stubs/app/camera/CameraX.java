// Stand-in for CameraX 1.0's CameraX: the locks, the global initialize/shutdown futures and the instance state (1 uninitialized, 2 initializing, 3 initialized, 4 shut down).
package app.camera;

import androidx.concurrent.futures.ResolvableFuture;

import com.google.common.util.concurrent.ListenableFuture;

public final class CameraX {
    public static final Object initializeLock = new Object();
    public static ListenableFuture<Void> shutdownFuture = done();
    public static ListenableFuture<Void> initializeFuture = done();

    public final Object instanceLock = new Object();
    public int initState = 1;

    /** No camera service to close here: the instance is marked shut down. */
    public ListenableFuture<Void> shutdownInternal() {
        synchronized (instanceLock) {
            initState = 4;
        }
        return done();
    }

    static ListenableFuture<Void> done() {
        ResolvableFuture<Void> future = ResolvableFuture.create();
        future.set(null);
        return future;
    }
}
