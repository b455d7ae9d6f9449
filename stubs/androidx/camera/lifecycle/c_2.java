// Stand-in for CameraX's obfuscated ProcessCameraProvider body: b = unbindAll, a = bindToLifecycle (binds to a camera of the device; none found or a destroyed lifecycle throws IllegalArgumentException).
package androidx.camera.lifecycle;

import android.content.Context;
import android.util.Size;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;
import java.util.List;

public class c_2 {
    // the stream size of the stand-in camera
    static final Size STREAM_SIZE = new Size(640, 480);

    Context context;
    private final List<a0.d1> bound = new ArrayList<>();

    c_2(Context context) {
        this.context = context;
    }

    public void b() {
        for (a0.d1 useCase : bound) {
            useCase.detach();
        }
        bound.clear();
    }

    public String a(LifecycleOwner owner, a0.n_2 selector, a0.d1... useCases) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            throw new IllegalArgumentException("Trying to create use case mediator with destroyed lifecycle.");
        }
        String cameraId = selector.select(context);
        for (a0.d1 useCase : useCases) {
            if (!bound.contains(useCase)) {
                bound.add(useCase);
                useCase.attach(cameraId, STREAM_SIZE);
            }
        }
        return cameraId;
    }
}
