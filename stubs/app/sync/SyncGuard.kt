// Stands in for datatransport's SynchronizationGuard: the type of a critical section (Supplier).
package app.sync

class SyncGuard {
    fun interface Supplier {
        fun get(): Any?
    }
}
