// Stand-in for CameraX's impl.utils.executor.DirectExecutor: runs each task at once on the calling thread.
package app.executors;

import java.util.concurrent.Executor;

public class DirectExecutor implements Executor {
    public static final DirectExecutor INSTANCE = new DirectExecutor();

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
