/*
 * Supplier that asks the database's event store for one batch of events for the stored query, and
 * listener-set event that calls onTaskProvide. Nothing is cached, so each get calls loadBatch
 * again.
 */
package app.tasks;

import app.scheduling.Database;
import app.sync.SyncGuard.Supplier;
import app.transport.EventQuery;
import app.util.ListenerSet.Event;

public final class TaskProvider implements Event, Supplier {

    public final Object owner;
    public final Object task;

    public TaskProvider(final Object owner, final Object task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final Object get() {
        Database database = (Database) this.owner;
        EventQuery eventQuery = (EventQuery) this.task;
        return database.eventStore.loadBatch(eventQuery);
    }

    @Override
    public final void invoke(Object listener) {
        ((EventListener)listener).onTaskProvide();
    }
}
