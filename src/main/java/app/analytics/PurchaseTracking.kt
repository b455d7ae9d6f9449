/*
 * Holds the event names counted as purchases and a getter that is true only when all of these
 * hold: CrashReporter tracks neither PurchaseTracking nor d_2, e_2.f(e_2.a()) and i0_2.y() are
 * both false, and d_2.a.a with the context from e_2.a() returns non-null. Any Throwable is
 * reported to CrashReporter and yields false.
 */
package app.analytics

import com.facebook.e_2
import app.analytics.d_2
import t6.i0_2
import app.crash.CrashReporter

object PurchaseTracking {
    val PURCHASE_EVENT_NAMES: Set<String> = setOf(
        "fb_mobile_purchase",
        "StartTrial",
        "Subscribe"
    )

    @JvmStatic
    val isPurchaseTrackingDisabled: Boolean
        get() {
            if (CrashReporter.isTracked(PurchaseTracking::class.java)) {
                return false
            }
            return try {
                if (e_2.f(e_2.a())) {
                    false
                } else if (i0_2.y()) {
                    false
                } else {
                    // The lookup result is cached on first use.
                    val available = if (CrashReporter.isTracked(d_2::class.java)) {
                        false
                    } else {
                        try {
                            // A false lookup result is stored too, so the lookup runs at most once
                            // while d_2.b stays set.
                            if (d_2.b == null) {
                                val context = e_2.a()
                                d_2.b = d_2.a.a(context) != null
                            }
                            d_2.b ?: false
                        } catch (th: Throwable) {
                            CrashReporter.reportCrash(d_2::class.java, th)
                            false
                        }
                    }
                    available
                }
            } catch (th2: Throwable) {
                CrashReporter.reportCrash(PurchaseTracking::class.java, th2)
                false
            }
        }
}
