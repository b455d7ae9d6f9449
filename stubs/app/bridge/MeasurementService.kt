// Stands in for play-services-measurement's service internals used by app/bridge (storage, event logger, remote service client, flag source): a host service, kept in memory here.
package app.bridge

import android.os.Bundle

/** The measurement storage service: a database that is prepared before use. */
class StorageService(@JvmField val host: Host) {
    class Host(@JvmField val database: Database) {
        @JvmField
        var prepared = false

        fun prepare() {
            prepared = true
        }
    }
}

/** Stored conditional user properties (appId, origin, name), queried by their three keys. */
class Database {
    class Row(val appId: String, val origin: String, val name: String, val value: Any?)

    @JvmField
    val rows = ArrayList<Row>()

    fun query(appId: String, origin: String, name: String): List<Row> =
        rows.filter { it.appId == appId && it.origin == origin && it.name == name }
}

object Components {
    @JvmStatic
    fun checkComponent(component: Any?) {
        if (component == null) throw IllegalStateException("Component not created")
    }
}

interface EventLogger {
    fun logEvent(
        name: String, tag: String, timestampMillis: Long, extras: Bundle,
        flagOne: Boolean, flagTwo: Boolean, flagThree: Boolean, sourceTag: String?
    )
}

interface RemoteService

class RemoteServiceConnection(@JvmField val client: RemoteServiceClient) {
    @JvmField
    var connecting = false
}

/** The client side of the measurement service: tasks wait until the service is connected. */
open class RemoteServiceClient {
    class Log {
        val lines = ArrayList<String>()

        @JvmField
        val verbose = Writer(lines)
    }

    class Writer(private val lines: MutableList<String>) {
        fun write(message: String) {
            lines.add(message)
        }
    }

    class Runtime {
        private val log = Log()
        fun log(): Log = log
    }

    @JvmField
    val runtime = Runtime()

    @JvmField
    var remoteService: RemoteService? = null

    @JvmField
    val pending = ArrayList<Runnable>()

    fun isConnected(): Boolean = remoteService != null

    fun checkThread() {
    }

    open fun onServiceConnected() {
    }

    fun processPending() {
        val tasks = ArrayList(pending)
        pending.clear()
        tasks.forEach { it.run() }
    }
}

interface ConfigSource {
    fun provideConfig(): Any?
}
