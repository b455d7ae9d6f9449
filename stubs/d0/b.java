// Stand-in for CameraX's obfuscated handler executor (HandlerScheduledExecutorService): posts to a Handler's thread.
package d0;

import android.os.Handler;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class b implements Executor {
    private final Handler handler;

    public b(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void execute(Runnable command) {
        if (!handler.post(command)) {
            throw new RejectedExecutionException(handler + " is shutting down");
        }
    }
}
