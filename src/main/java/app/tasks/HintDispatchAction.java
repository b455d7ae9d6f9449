/*
 * Listener-set event that calls onHintDispatch, and Sentry hint consumer. As a consumer it passes
 * its target, its payload cast to TransportResult and the hint cast to SubmissionResult to a
 * static method of a Sentry transport class.
 */
package app.tasks;

import app.util.ListenerSet.Event;

public final class HintDispatchAction implements Event, io.sentry.util.HintUtils.SentryConsumer {

    public final Object target;
    public final Object payload;

    public HintDispatchAction(final Object target, final Object payload) {
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void invoke(Object listener) {
       ((EventListener)listener).onHintDispatch();
    }

    @Override
    public final void accept(Object hint) {
        io.sentry.transport.b.b_2.a((io.sentry.transport.b.b_2)this.target, (io.sentry.transport.TransportResult)this.payload,
                (io.sentry.hints.SubmissionResult)hint);
    }
}
