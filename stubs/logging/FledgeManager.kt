// Stands in for the Facebook SDK's GpsDebugLogger (Privacy Sandbox debug events): keeps the events it is asked to log.
package logging

import android.content.Context
import android.os.Bundle

class FledgeManager(val context: Context) {
    fun log(params: Bundle, eventName: String) {
        synchronized(logged) { logged.add(eventName to params) }
    }

    companion object {
        @JvmField
        val logged = ArrayList<Pair<String, Bundle>>()
    }
}
