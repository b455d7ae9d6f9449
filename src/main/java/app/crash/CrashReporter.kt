/*
 * Works only while enabled is true. Each source passed to reportCrash is added to a weakly keyed
 * set that isTracked checks, and the throwable is analyzed and saved as a CrashShield record only
 * when o_2.c() returns true.
 */
package app.crash

import app.crashreport.CrashRecord
import app.crashreport.ThrowableAnalyzer
import com.facebook.o_2
import java.util.Collections
import java.util.WeakHashMap

object CrashReporter {
    @JvmField
    var enabled = false

    @JvmField
    val trackedObjects: MutableSet<Any> = Collections.newSetFromMap(WeakHashMap())

    @JvmStatic
    fun reportCrash(source: Any, throwable: Throwable) {
        if (!enabled) return
        // The source is tracked even when the analysis below is skipped.
        trackedObjects.add(source)
        if (o_2.c()) {
            ThrowableAnalyzer.analyze(throwable)
            CrashRecord(throwable, CrashRecord.Type.CrashShield).save()
        }
    }

    @JvmStatic
    fun isTracked(source: Any): Boolean = trackedObjects.contains(source)
}
