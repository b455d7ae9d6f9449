/*
 * Serves three roles over the same two untyped references. As a store query it loads up to one
 * batch of event records for a backend, topping the batch up from the other priorities. It then
 * reads each record's metadata rows and merges them into that record's attributes. As a Sentry
 * hint consumer it passes an envelope file and a retryable hint to EnvelopeFileSender, and as a
 * listener-set event it calls onDatabaseQuery.
 */
package app.tasks;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.monitor.EnvelopeFileSender;
import app.persistence.EventRecord;
import app.persistence.EventStore;
import app.persistence.EventStore.Query;
import app.persistence.StoredEvent;
import app.player.MetadataCallback;
import app.priority.Priority;
import app.transport.Attributes;
import app.transport.EventQuery;
import app.transport.EventQueryValue;
import app.util.ListenerSet.Event;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

public final class DatabaseQueryAction implements Event, Query, io.sentry.util.HintUtils.SentryConsumer {
    public final Object source;
    public final Object filter;

    public DatabaseQueryAction(Object source, Object filter) {
        this.source = source;
        this.filter = filter;
    }

    @Override
    public final Object apply(Object db) {
        EventStore eventStore = (EventStore) this.source;
        EventQuery eventQuery = (EventQuery) this.filter;
        SQLiteDatabase database = (SQLiteDatabase) db;

        // The requested priority is loaded first, with the full batch size as its limit.
        List<EventRecord> eventRecords = eventStore.loadEvents(database, eventQuery, eventStore.config.getBatchSize());
        Priority[] priorities = Priority.values();

        // The other priorities follow in Priority.values() order, each limited to the room left,
        // and the loop stops once the batch is full. Example: a batch size of 100 with 70 rows of
        // the requested priority leaves 30 for the next priority.
        for (Priority priority : priorities) {
            if (priority != eventQuery.getPriority()) {
                int maxSize = eventStore.config.getBatchSize() - eventRecords.size();
                if (maxSize > 0) {
                    EventQueryValue.Builder builder = EventQuery.newBuilder();
                    builder.setBackendName(eventQuery.getBackendName());
                    builder.setPriority(priority);
                    builder.extras = eventQuery.getExtras();
                    eventRecords.addAll(eventStore.loadEvents(database, builder.build(), maxSize));
                    continue;
                }
                break;
            }
        }

        HashMap<Long, Set<EventStore.Metadata>> eventMetadata = new HashMap<>();
        // Builds the SQL IN clause from the record ids. For example, ids 3, 5 and 9 give event_id
        // IN (3,5,9), and with no records the clause is event_id IN ().
        StringBuilder stringBuilder = new StringBuilder("event_id IN (");

        for (int i = 0; i < eventRecords.size(); ++i) {
            stringBuilder.append(eventRecords.get(i).getId());
            if (i < eventRecords.size() - 1) {
                stringBuilder.append(',');
            }
        }

        stringBuilder.append(')');

        Cursor metadataCursor = database.query("event_metadata", new String[]{"event_id", "name", "value"},
                stringBuilder.toString(), null, null, null, null);

        EventStore.readMetadata(metadataCursor, new MetadataCallback(eventMetadata));

        // Each record with metadata is replaced in place, through the list iterator, by a
        // StoredEvent with the same id and query plus the merged attributes. Records without
        // metadata stay as loaded.
        ListIterator<EventRecord> iterator = eventRecords.listIterator();
        while (iterator.hasNext()) {
            EventRecord eventRecord = iterator.next();
            if (eventMetadata.containsKey(eventRecord.getId())) {
                Attributes.Builder builder = eventRecord.getAttributes().toBuilder();
                Set<EventStore.Metadata> metadata = eventMetadata.get(eventRecord.getId());

                for (EventStore.Metadata meta : metadata) {
                    builder.addMetadata(meta.key, meta.value);
                }

                long id = eventRecord.getId();
                EventQuery query = eventRecord.getQuery();
                Attributes attributes = builder.build();
                iterator.set(new StoredEvent(id, query, attributes));
            }
        }

        return eventRecords;
    }

    @Override
    public final void invoke(Object listener) {
        ((EventListener)listener).onDatabaseQuery();
    }

    @Override
    public final void accept(Object hint) {
        EnvelopeFileSender.handleHint((EnvelopeFileSender)this.source, (File)this.filter, (io.sentry.hints.Retryable)hint);
    }
}
