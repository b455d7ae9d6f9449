// Stands in for an unidentified library's no-op listener (TaskRunner.Listener.noop).
package work

class TaskRunner {
    interface Listener {
        fun noop()
    }
}
