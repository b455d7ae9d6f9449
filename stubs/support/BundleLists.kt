// Stands in for media3's BundleUtil list reader: the bundles stored under a key (none when absent).
package support

import android.os.Bundle

object BundleLists {
    @JvmStatic
    fun getBundleList(bundle: Bundle, key: String): List<Bundle> =
        bundle.getParcelableArrayList<Bundle>(key) ?: emptyList()
}
