/*
 * Listener-set event that forwards the player options, stored as MediaOptions, to onOptions on the
 * listener passed to invoke; the event time argument is dropped.
 */
package app.tasks;

import app.media.MediaOptions;
import app.player.PlayerOptions;
import app.tasks.EventListener.EventTime;
import app.util.ListenerSet.Event;

public final class OptionsCallback implements Event {
    public final MediaOptions options;

    public OptionsCallback(EventTime eventTime, PlayerOptions option) {
        this.options = option;
    }

    @Override
    public final void invoke(Object listener) {
        MediaOptions option = this.options;
        ((EventListener)listener).onOptions(option);
    }
}
