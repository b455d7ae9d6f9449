// Stands in for datatransport's TransportContext (EventQuery) and EventInternal (Attributes) under the inlined names.
package app.transport

import app.priority.Priority

/** TransportContext: where and how urgently events are sent. */
data class EventQuery(private val backendName: String, private val extras: ByteArray?, private val priority: Priority) {
    /**
     * Being a data class with a ByteArray field, two contexts whose extras hold equal bytes in
     * different arrays are unequal here, unlike the library's, which compares extras by content.
     */
    fun getBackendName(): String = backendName
    fun getExtras(): ByteArray? = extras
    fun getPriority(): Priority = priority

    companion object {
        @JvmStatic
        fun newBuilder(): EventQueryValue.Builder = EventQueryValue.Builder().setPriority(Priority.DEFAULT)
    }
}

class EventQueryValue {
    class Builder {
        private var backendName: String? = null
        private var priority: Priority? = null

        @JvmField
        var extras: ByteArray? = null

        fun setBackendName(name: String): Builder = apply { backendName = name }
        fun setPriority(value: Priority): Builder = apply { priority = value }
        fun build(): EventQuery = EventQuery(backendName ?: throw IllegalStateException("Missing backendName"), extras, priority!!)
    }
}

/** EventInternal: an event's payload name and metadata. */
data class Attributes(val transportName: String, val metadata: Map<String, String>) {
    fun toBuilder(): Builder = Builder(transportName, LinkedHashMap(metadata))

    class Builder(private val transportName: String, private val metadata: MutableMap<String, String>) {
        fun addMetadata(key: String, value: String): Builder = apply { metadata[key] = value }
        fun build(): Attributes = Attributes(transportName, metadata)
    }
}
