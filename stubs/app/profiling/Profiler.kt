// Stands in for a Facebook SDK feature manager started by its feature callback (enable()).
package app.profiling

class Profiler {
    @JvmField
    var running = false

    fun start() {
        running = true
    }

    companion object {
        @JvmField
        var instance = Profiler()

        @JvmField
        var started = false
    }
}
