/*
 * Waits on the camera provider future, builds a preview use case, attaches the preview view's
 * surface provider to it, binds it to the controller's activity and answers the JS request. The
 * constructor only stores the future, view, module and request, and run keeps no other state.
 * Failures split two ways: an IllegalStateException or IllegalArgumentException from the bind goes
 * to removeCameraView, while anything else, including checked failures from the future, leaves run
 * unchanged through rethrow.
 */
package app.bridge2;

import com.google.common.util.concurrent.ListenableFuture;

import androidx.camera.view.PreviewView;

import com.tencent.mars.xlog.Log;
import com.tencent.mars.xlog.Xlog;

import org.json.JSONObject;

public final class CameraInitTask implements Runnable {
    public final ListenableFuture cameraProviderFuture;
    public final PreviewView cameraPreview;
    public final ArModule controller;
    public final web.JsApiRequest resultCallback;

    // Binds a preview use case to the module's lifecycle and reports the outcome to the JS caller.
    @Override
    public final void run() {
        try {
            // get blocks until the provider is ready; a failed future throws ExecutionException,
            // which reaches the outer catch.
            androidx.camera.lifecycle.c_2 cameraProvider = (androidx.camera.lifecycle.c_2) cameraProviderFuture.get();
            cameraProvider.b();
            a0.o0_2.b builder = new a0.o0_2.b();
            Object option = null;
            try {
                option = builder.a.b(b0.g0_2.b);
            } catch (IllegalArgumentException e) {
                // option not set
            }
            // Setting both options is rejected before the preview is built. This throw is outside
            // the inner try at the bind step, so it goes through rethrow, not removeCameraView.
            if (option != null) {
                Object conflictingOption = null;
                try {
                    conflictingOption = builder.a.b(b0.g0_2.d);
                } catch (IllegalArgumentException e) {
                    // option not set
                }
                if (conflictingOption != null) {
                    throw new IllegalArgumentException("Cannot use both setTargetResolution and setTargetAspectRatio on the same config.");
                }
            }
            a0.o0_2 preview = new a0.o0_2(builder.a());
            a0.o0_2.d_2 surfaceProvider = cameraPreview.getSurfaceProvider();
            d0.b executor = a0.o0_2.s;
            a9.z0_2.e();
            // A null surface provider clears l and sets c to 2; a non-null one stores it with the
            // shared executor s and sets c to 1, and both paths then call f.
            if (surfaceProvider == null) {
                preview.l = null;
                preview.c = 2;
                preview.f();
            } else {
                preview.l = surfaceProvider;
                preview.m = executor;
                preview.c = 1;
                preview.f();
                // With p set, the pending request o goes to the provider on executor m, and p is
                // cleared only when both provider and request were non-null; otherwise p stays
                // true and n is not called.
                if (preview.p) {
                    app.camera.SurfaceRequest pendingRequest = preview.o;
                    a0.o0_2.d_2 provider = preview.l;
                    boolean delivered;
                    if (provider != null && pendingRequest != null) {
                        preview.m.execute(new a0.n0_2(0, provider, pendingRequest));
                        delivered = true;
                    } else {
                        delivered = false;
                    }
                    if (delivered) {
                        preview.n();
                        preview.p = false;
                    }
                } else if (preview.g != null) {
                    // Without a pending request but with g set, k is rebuilt from a(), f and g,
                    // and every callback held in a then gets c(preview).
                    preview.k = preview.m(preview.a(), (b0.v0_2) preview.f, preview.g).a();
                    for (a0.d1.b callback : preview.a) {
                        callback.c(preview);
                    }
                }
            }
            try {
                // Bind failures reach the JS caller through removeCameraView. Success answers
                // {"result": true}.
                cameraProvider.a(controller.getActivity(), a0.n_2.c, preview);
                JSONObject result = new JSONObject();
                result.put("result", true);
                web.JsApiResponder.respond(true, resultCallback, result);
            } catch (IllegalStateException | IllegalArgumentException e) {
                Xlog xlog = logging.LogHolder.xlog;
                Log.e("ARModule", "initCameraIfNeed err " + e.getLocalizedMessage());
                controller.removeCameraView(resultCallback);
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public CameraInitTask(e0.b cameraProviderFuture, PreviewView cameraPreview, ArModule controller, web.JsApiRequest resultCallback) {
        this.cameraProviderFuture = cameraProviderFuture;
        this.cameraPreview = cameraPreview;
        this.controller = controller;
        this.resultCallback = resultCallback;
    }

    /**
     * Throws t unchanged; the unchecked cast to T lets checked throwables leave run without a
     * throws clause, and the RuntimeException return type lets callers write throw rethrow(e).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
