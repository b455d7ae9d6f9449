// Stand-in for CameraX's obfuscated SequentialExecutor: runs its tasks one at a time, in order, on another executor.
package d0;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public final class e_2 implements Executor {
    private final Executor delegate;
    private final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    private boolean running;

    public e_2(Executor delegate) {
        this.delegate = delegate;
    }

    @Override
    public void execute(Runnable command) {
        synchronized (queue) {
            queue.add(command);
            if (running) {
                return;
            }
            running = true;
        }
        delegate.execute(this::drain);
    }

    private void drain() {
        while (true) {
            Runnable next;
            synchronized (queue) {
                next = queue.poll();
                if (next == null) {
                    running = false;
                    return;
                }
            }
            // A task's exception escapes drain here and leaves running true; CameraX's
            // SequentialExecutor logs it and goes on to the next task.
            next.run();
        }
    }
}
