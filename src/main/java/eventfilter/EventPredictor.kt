/*
 * Asks ModelPredictor for a label for an event name and reports whether that label differs from
 * "none"; any error is reported to CrashReporter and recorded there.
 */
package eventfilter

import app.crash.CrashReporter
import ml.ModelPredictor

object EventPredictor {
    var enabled: Boolean = false

    var loaded: Boolean = false

    fun hasPrediction(eventName: String): Boolean {
        if (CrashReporter.isTracked(this)) return false

        try {
            // Stays null when prediction is skipped or fails, which is not "none".
            var label: String? = null
            if (!CrashReporter.isTracked(this)) {
                try {
                    // The model gets one row of 30 zeros, so only eventName varies between calls.
                    val features = FloatArray(30) { 0f }
                    val input = arrayOf(features)
                    val labels = ModelPredictor.predict(1, input, arrayOf(eventName))
                    // A null result array counts as "none", so it yields false.
                    label = labels?.get(0) ?: "none"
                } catch (t: Throwable) {
                    CrashReporter.reportCrash(this, t)
                }
            }
            // Example: a throwing predict leaves label null, so this returns true.
            return label != "none"
        } catch (t: Throwable) {
            CrashReporter.reportCrash(this, t)
            return false
        }
    }
}
