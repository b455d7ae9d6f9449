/*
 * Removes every key in blockedKeys from a given bundle, but only when enabled is set and the
 * bundle is non-null; errors are reported to CrashReporter, not thrown.
 */
package eventfilter

import android.os.Bundle
import app.crash.CrashReporter

object BundleKeyFilter {
    var enabled: Boolean = false
    var blockedKeys: HashSet<String> = HashSet()

    @JvmStatic
    fun removeBlockedKeys(bundle: Bundle?) {
        // Once this class is tracked by CrashReporter, every later call returns without touching
        // the bundle.
        if (CrashReporter.isTracked(BundleKeyFilter::class.java)) return
        try {
            if (enabled && bundle != null) {
                for (key in blockedKeys) {
                    bundle.remove(key)
                }
            }
        } catch (t: Throwable) {
            CrashReporter.reportCrash(BundleKeyFilter::class.java, t)
        }
    }
}
