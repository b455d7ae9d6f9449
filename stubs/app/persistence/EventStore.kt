// Stands in for datatransport's SQLiteEventStore and PersistedEvent: events kept in an SQLite table (events: _id, backend_name, priority, transport_name).
package app.persistence

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import app.transport.Attributes
import app.transport.EventQuery
import java.util.function.Function

/** PersistedEvent */
interface EventRecord {
    fun getId(): Long
    fun getQuery(): EventQuery
    fun getAttributes(): Attributes
}

data class StoredEvent(private val id: Long, private val query: EventQuery, private val attributes: Attributes) : EventRecord {
    override fun getId() = id
    override fun getQuery() = query
    override fun getAttributes() = attributes
}

class EventStore(private val database: SQLiteDatabase, @JvmField val config: Config) {
    class Config(private val batchSize: Int) {
        fun getBatchSize(): Int = batchSize
    }

    data class Metadata(@JvmField val key: String, @JvmField val value: String)

    /** SQLiteEventStore.Function over the database. */
    fun interface Query {
        fun apply(db: Any): Any?
    }

    /** The first events of the query's backend and priority, oldest first. */
    fun loadEvents(db: SQLiteDatabase, query: EventQuery, limit: Int): MutableList<EventRecord> {
        val events = ArrayList<EventRecord>()
        // This stub matches events by their backend_name and priority columns and reads only the
        // transport name; datatransport's store matches them by context_id and also reads
        // timestamps, payload and code.
        db.query(
            "events", arrayOf("_id", "transport_name"), "backend_name = ? AND priority = ?",
            arrayOf(query.getBackendName(), query.getPriority().ordinal.toString()), null, null, "_id", limit.toString()
        ).use { cursor ->
            while (cursor.moveToNext()) {
                events.add(StoredEvent(cursor.getLong(0), query, Attributes(cursor.getString(1), emptyMap())))
            }
        }
        return events
    }

    /** loadBatch runs the batch query in one transaction. */
    @Suppress("UNCHECKED_CAST")
    fun loadBatch(query: EventQuery): Iterable<EventRecord> {
        database.beginTransaction()
        try {
            val result = app.tasks.DatabaseQueryAction(this, query).apply(database) as Iterable<EventRecord>
            database.setTransactionSuccessful()
            return result
        } finally {
            database.endTransaction()
        }
    }

    companion object {
        @JvmStatic
        fun readMetadata(cursor: Cursor, reader: Function<Cursor, Any?>): Any? = cursor.use { reader.apply(it) }
    }
}
