/*
 * Builds one request for a Surface out of three chained futures whose completers the constructor
 * captures: a session future that receives the Surface, a status future and a cancellation future.
 * SessionCallback, attached to the session future, settles the status future. RequestCompleter,
 * attached to the status future, settles the cancellation future. A cancelled session therefore
 * fails the status with RequestCancelledException, which in turn cancels the cancellation future.
 * sendSurface supplies the Surface and tells the caller's consumer how the request ended.
 */
package app.camera;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import com.google.common.util.concurrent.ListenableFuture;

import androidx.core.util.Preconditions;

import android.graphics.Rect;
import android.util.Size;
import android.view.Surface;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

public class SurfaceRequest {

    public final boolean isEnabled;

    public final b0.m_2 requestMetadata;

    public final CallbackToFutureAdapter.Completer<Void> cancelCompleter;

    public final CallbackToFutureAdapter.Completer<Surface> surfaceCompleter;

    public final Size size;

    public Executor executor;

    public final ListenableFuture surfaceFuture;
    public SurfaceConfig surfaceOutput;
    public Provider provider;
    public final ListenableFuture sessionFuture;

    public final b0.y_2 surfaceProvider;

    /**
     * Each getFuture call must store its completer in the AtomicReference before returning. A missing
     * completer ends construction with NullPointerException.
     */
    public SurfaceRequest(
            Size size,
            b0.m_2 metadata,
            boolean isEnabled) {
        this.size = size;
        this.requestMetadata = metadata;
        this.isEnabled = isEnabled;

        // Example: size 640x480 with hash 12345 gives "SurfaceRequest[size: 640x480, id: 12345]",
        // which is reused in SessionCallback's cancellation message.
        String label = "SurfaceRequest[size: " + size + ", id: " + hashCode() + "]";

        AtomicReference cancellationCompleterRef = new AtomicReference(null);
        // getFuture runs the resolver before it returns, so the reference can be read straight
        // after; each later getFuture below follows the same pattern.
        ListenableFuture cancellationFuture = CallbackToFutureAdapter.getFuture(
                new a0.v0_2(cancellationCompleterRef, label)
        );
        CallbackToFutureAdapter.Completer<Void> completer = (CallbackToFutureAdapter.Completer<Void>) cancellationCompleterRef.get();
        if (completer != null) {
            cancelCompleter = completer;

            AtomicReference statusCompleterRef = new AtomicReference(null);
            this.surfaceFuture = CallbackToFutureAdapter.getFuture(
                    new a0.w0(statusCompleterRef, label)
            );
            RequestCompleter requestCompleter = new RequestCompleter(cancelCompleter, cancellationFuture);
            final app.executors.DirectExecutor executor = app.bridge.ExecutorUtils.directExecutor();
            surfaceFuture.addListener(new e0.g_2.b(surfaceFuture, requestCompleter), executor);

            CallbackToFutureAdapter.Completer<Void> statusCompleter = (CallbackToFutureAdapter.Completer<Void>) statusCompleterRef.get();
            if (statusCompleter != null) {
                AtomicReference sessionCompleterRef = new AtomicReference(null);
                this.sessionFuture = CallbackToFutureAdapter.getFuture(
                        new a0.x0_2(sessionCompleterRef, label)
                );
                CallbackToFutureAdapter.Completer<Surface> sessionCompleter = (CallbackToFutureAdapter.Completer<Surface>) sessionCompleterRef.get();
                if (sessionCompleter != null) {
                    surfaceCompleter = sessionCompleter;
                    // Whoever asks this provider for a Surface receives sessionFuture, the same
                    // future that sendSurface completes through surfaceCompleter.
                    this.surfaceProvider = new b0.y_2() {
                        @Override
                        public final ListenableFuture<Surface> f() {
                            return sessionFuture;
                        }
                    };

                    // SessionCallback is given terminationFuture, not sessionFuture, as its
                    // providerFuture; sessionFuture only triggers the callback.
                    ListenableFuture<Surface> terminationFuture = e0.g_2.d(surfaceProvider.e);
                    SessionCallback sessionCallback =
                            new SessionCallback(terminationFuture, statusCompleter, label);
                    sessionFuture.addListener(new e0.g_2.b<>(sessionFuture, sessionCallback), app.bridge.ExecutorUtils.directExecutor());

                    terminationFuture.addListener(new a0.y0_2(0, this), app.bridge.ExecutorUtils.directExecutor());

                } else {
                    throw new NullPointerException();
                }
            } else {
                throw new NullPointerException();
            }
        } else {
            throw new NullPointerException();
        }
    }

    public abstract static class SurfaceConfig {

        public abstract int getTransform();

        public abstract int getResultCode();

        public abstract Rect getCropRect();
    }


    public abstract static class SurfaceOutput {

        public abstract int getResultCode();

        public abstract Surface getSurface();

    }

    /**
     * Placed in the status future when the session is cancelled; SurfaceSessionCallback accepts no
     * other failure, and RequestCompleter answers it by cancelling.
     */
    public static final class RequestCancelledException extends RuntimeException {
        public RequestCancelledException(String message, Throwable cause) {
            super(message, cause);
        }
    }

    public static interface Provider {

    }

    /**
     * Completes the session future with surface unless it is already done; then, or if it was
     * cancelled, the consumer hears the status future's outcome on executor. If it already held a
     * result, the consumer is told at once: DispatchTask kind 0 on success, u.u_2 on failure.
     */
    public final void sendSurface(Surface surface, Executor executor, androidx.core.util.Consumer<SurfaceOutput> consumer) {
        if (surfaceCompleter.set(surface) || this.sessionFuture.isCancelled()) {
            ListenableFuture future = this.surfaceFuture;
            SurfaceSessionCallback surfaceCallback = new SurfaceSessionCallback(consumer, surface);
            future.addListener(new e0.g_2.b<>(future, surfaceCallback), executor);
        } else {
            // set returns false only for an already completed future, so this holds whenever the
            // first branch was skipped.
            Preconditions.checkState(this.sessionFuture.isDone());
            try {
                sessionFuture.get();
                executor.execute(new DispatchTask(0, consumer, surface));
            } catch (InterruptedException | ExecutionException e) {
                executor.execute(new u.u_2(1, consumer, surface));
            }
        }
    }
}
