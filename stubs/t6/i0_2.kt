// Stands in for the Facebook SDK's Utility.isDataProcessingRestricted (obfuscated t6.i0_2.y): reads the stored data-processing options.
package t6

import android.content.Context
import com.facebook.e_2
import org.json.JSONObject

object i0_2 {
    @JvmStatic
    fun y(): Boolean {
        val stored = e_2.a().getSharedPreferences("com.facebook.sdk.DataProcessingOptions", Context.MODE_PRIVATE)
            .getString("data_processing_options", null) ?: return false
        val options = JSONObject(stored).optJSONArray("data_processing_options") ?: return false
        return (0 until options.length()).any { options.optString(it).equals("ldu", ignoreCase = true) }
    }
}
