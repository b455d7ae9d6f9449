package app.tasks;

import app.monitor.OutboxFileSender;
import app.util.ListenerSet.Event;

import java.io.File;

/**
 * invoke ignores both fields. accept hands them on with the hint, as an outbox sender and a file.
 */
public final class FileDeleteHintAction implements Event, io.sentry.util.HintUtils.SentryConsumer {

    public final Object owner;
    public final Object file;

    public FileDeleteHintAction(final Object eventTime, final Object file) {
        this.owner = eventTime;
        this.file = file;
    }

    @Override
    public final void invoke(Object o) {
        ((EventListener)o).onFileDeleteHint();
    }

    @Override
    public final void accept(Object o) {
        OutboxFileSender.handleHint((OutboxFileSender)this.owner, (File)this.file, (io.sentry.hints.Retryable)o);
    }
}
