// Stand-in for CameraX's SurfaceRequest "will not provide" task (obfuscated): tells the consumer result code 4.
package u;

import android.view.Surface;

import androidx.core.util.Consumer;

public final class u_2 implements Runnable {
    private final int kind;
    private final Consumer consumer;
    private final Surface surface;

    public u_2(int kind, Consumer consumer, Surface surface) {
        this.kind = kind;
        this.consumer = consumer;
        this.surface = surface;
    }

    @Override
    public void run() {
        // kind 1 is the only one the request uses
        consumer.accept(new a0.g_2(4, surface));
    }
}
