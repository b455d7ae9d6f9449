/*
 * Listener-set event that calls onTriple on the listener passed to invoke. Its three references
 * are kept as public fields, but invoke does not pass them on.
 */
package app.tasks;

import app.util.ListenerSet.Event;

public final class TripleCallback implements Event {

    public final Object first;
    public final Object second;
    public final Object third;

    public TripleCallback(final Object first, final Object second, final Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }


    @Override
    public final void invoke(Object listener) {
        EventListener eventListener = (EventListener) listener;
        eventListener.onTriple();
    }
}
