// Stand-in for CameraX's ProcessCameraProvider (a device, not served): one provider per process, ready at once.
package androidx.camera.lifecycle;

import android.content.Context;

public final class ProcessCameraProvider extends c_2 {
    private static ProcessCameraProvider instance;

    private ProcessCameraProvider(Context context) {
        super(context);
    }

    public static synchronized e0.b<ProcessCameraProvider> getInstance(Context context) {
        if (instance == null) {
            instance = new ProcessCameraProvider(context.getApplicationContext());
        }
        // the process's application (a new one for each Robolectric test)
        instance.context = context.getApplicationContext();
        return e0.b.of(instance);
    }
}
