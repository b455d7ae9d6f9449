/*
 * Listener-set event that calls onFileDelete, and Sentry hint consumer that passes its
 * EnvelopeFileSender, its file and the hint cast to Retryable to EnvelopeFileSender.handleHint. A
 * hint of another type fails the cast.
 */
package app.tasks;

import app.monitor.EnvelopeFileSender;
import app.util.ListenerSet.Event;

import java.io.File;

public final class FileDeleteAction implements Event, io.sentry.util.HintUtils.SentryConsumer {

    public final Object target;
    public final Object file;

    public FileDeleteAction(final Object target, final Object file) {
        this.target = target;
        this.file = file;
    }

    @Override
    public final void invoke(Object listener) {
        ((EventListener)listener).onFileDelete();
    }

    @Override
    public final void accept(Object hint) {
        EnvelopeFileSender.handleHint((EnvelopeFileSender)this.target, (File)this.file, (io.sentry.hints.Retryable)hint);
    }
}
