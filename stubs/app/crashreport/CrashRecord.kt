// Stands in for the Facebook SDK's InstrumentData (crash-shield reports): keeps saved reports in memory.
package app.crashreport

class CrashRecord(val throwable: Throwable, val type: Type) {
    enum class Type { CrashShield }

    fun save() {
        synchronized(saved) { saved.add(this) }
    }

    companion object {
        @JvmField
        val saved = ArrayList<CrashRecord>()
    }
}
