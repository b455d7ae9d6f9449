// Stands in for the Facebook SDK's RemoteServiceWrapper (obfuscated app.analytics.d_2): finds the Facebook app's on-device processing service.
package app.analytics

import android.content.Context
import android.content.Intent

object d_2 {
    @JvmField
    var b: Boolean? = null

    @JvmField
    val a = Lookup()

    class Lookup {
        fun a(context: Context): Intent? {
            for (pkg in arrayOf("com.facebook.katana", "com.facebook.wakizashi")) {
                val intent = Intent("ReceiverService").setPackage(pkg)
                if (context.packageManager.resolveService(intent, 0) != null) return intent
            }
            return null
        }
    }
}
