/*
 * Listener-set event that calls onState, dropping its arguments. stateName maps 1 to IDLE, 2 to
 * QUEUING, 3 to QUEUED and 4 to RUNNING; any other value, such as 0, gives the text "null".
 */
package app.tasks;

import app.tasks.EventListener.EventTime;
import app.util.ListenerSet.Event;

public final class StateCallback implements Event {
    public StateCallback(final EventTime eventTime, final int state) {
    }

    @Override
    public void invoke(Object listener) {
        ((EventListener) listener).onState();
    }

    public static String stateName(int state) {
        return state == 1 ? "IDLE"
                : (state == 2 ? "QUEUING"
                : (state == 3 ? "QUEUED"
                : (state == 4 ? "RUNNING" : "null")));
    }


}
