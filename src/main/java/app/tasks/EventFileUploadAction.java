/*
 * Plays two roles over two untyped references. As a two-argument listener operation it reports a
 * media item upload to onEventFileUpload, bundling the media event with the session state's event
 * times. As a Sentry hint consumer it passes an envelope file and a retryable hint to
 * EnvelopeFileSender.
 */
package app.tasks;

import app.media.MediaEvent;
import app.media.MediaItem;
import app.monitor.EnvelopeFileSender;
import app.util.ListenerSet.BiOperation;

import java.io.File;

public final class EventFileUploadAction implements BiOperation, io.sentry.util.HintUtils.SentryConsumer {

    public final Object owner;
    public final Object event;

    public EventFileUploadAction(final Object owner, final Object event) {
        this.owner = owner;
        this.event = event;
    }

    @Override
    public final void invoke(final Object listener, final MediaEvent mediaEvent) {
        SessionState sessionState = (SessionState) owner;
        MediaItem mediaItem = (MediaItem) event;
        EventListener eventListener = (EventListener) listener;
        eventListener.onEventFileUpload(mediaItem, new EventListener.Info(mediaEvent, sessionState.eventTimes));
    }

    @Override
    public final void accept(Object hint) {
        EnvelopeFileSender.handleHint((EnvelopeFileSender) this.owner, (File) this.event, (io.sentry.hints.Retryable) hint);
    }
}
