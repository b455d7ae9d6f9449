// Stands in for firebase-messaging's RequestDeduplicator: the token requests in flight, by key.
package app.cache

import app.async.Task

class TaskCache {
    @JvmField
    val tasks: MutableMap<String, Task> = HashMap()
}
