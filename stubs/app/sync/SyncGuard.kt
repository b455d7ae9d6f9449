// Stands in for datatransport's SynchronizationGuard: a critical section runs under one lock.
package app.sync

class SyncGuard {
    fun interface Supplier {
        fun get(): Any?
    }

    @Synchronized
    fun runCriticalSection(section: Supplier): Any? = section.get()
}
