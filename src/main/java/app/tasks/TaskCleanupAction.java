/*
 * Plays three roles over two untyped references: a task continuation, a listener-set event that
 * calls onTaskCleanup, and a Sentry hint consumer that passes a transport result and a
 * SubmissionResult hint on. The mode argument is not kept.
 */
package app.tasks;

import app.async.Continuation;
import app.async.Task;
import app.cache.TaskCache;
import app.util.ListenerSet.Event;

public final class TaskCleanupAction implements Event, Continuation, io.sentry.util.HintUtils.SentryConsumer {
    public final Object first;
    public final Object second;

    public TaskCleanupAction(final int mode, final Object first, final Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object continueWith(final Task task) {
        TaskCache taskCache = (TaskCache) first;
        String key = (String) second;

        // Removing the key while holding the cache's monitor orders this change with other code
        // synchronized on the same cache. The finished task itself is returned unchanged.
        synchronized (taskCache) {
            taskCache.tasks.remove(key);
        }
        return task;
    }


    @Override
    public final void invoke(Object listener) {
        ((EventListener) listener).onTaskCleanup();
    }

    @Override
    public final void accept(Object hint) {
        io.sentry.transport.b.b_2.a((io.sentry.transport.b.b_2) this.first, (io.sentry.transport.TransportResult)
                this.second, (io.sentry.hints.SubmissionResult) hint);

    }
}
