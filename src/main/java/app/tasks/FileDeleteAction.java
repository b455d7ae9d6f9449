package app.tasks;

import app.monitor.EnvelopeFileSender;
import app.util.ListenerSet.Event;

import java.io.File;

/**
 * invoke ignores both fields. accept hands them on with the hint, as a sender and a file.
 */
public final class FileDeleteAction implements Event, io.sentry.util.HintUtils.SentryConsumer {

    public final Object target;
    public final Object file;

    public FileDeleteAction(final Object eventTime, final Object file) {
        this.target = eventTime;
        this.file = file;
    }

    @Override
    public final void invoke(Object o) {
        ((EventListener)o).onFileDelete();
    }

    @Override
    public final void accept(Object o) {
        EnvelopeFileSender.handleHint((EnvelopeFileSender)this.target, (File)this.file, (io.sentry.hints.Retryable)o);
    }
}
