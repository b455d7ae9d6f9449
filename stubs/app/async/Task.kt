// Stands in for play-services-tasks' Task and Continuation (not on Maven Central).
package app.async

abstract class Task {
    abstract fun isSuccessful(): Boolean
    abstract fun getResult(): Any?
    abstract fun getException(): Exception?
}

fun interface Continuation {
    fun continueWith(task: Task): Any?
}
