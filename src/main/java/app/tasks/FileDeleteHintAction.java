/*
 * Listener-set event that calls onFileDeleteHint, and Sentry hint consumer that passes its
 * OutboxFileSender, its file and the hint cast to Retryable to OutboxFileSender.handleHint. A hint
 * of another type fails the cast.
 */
package app.tasks;

import app.monitor.OutboxFileSender;
import app.util.ListenerSet.Event;

import java.io.File;

public final class FileDeleteHintAction implements Event, io.sentry.util.HintUtils.SentryConsumer {

    public final Object owner;
    public final Object file;

    public FileDeleteHintAction(final Object owner, final Object file) {
        this.owner = owner;
        this.file = file;
    }

    @Override
    public final void invoke(Object listener) {
        ((EventListener)listener).onFileDeleteHint();
    }

    @Override
    public final void accept(Object hint) {
        OutboxFileSender.handleHint((OutboxFileSender)this.owner, (File)this.file, (io.sentry.hints.Retryable)hint);
    }
}
