// Stands in for datatransport's Uploader state read by the upload task: its event store.
package app.scheduling

import app.persistence.EventStore

class Database(@JvmField val eventStore: EventStore)
