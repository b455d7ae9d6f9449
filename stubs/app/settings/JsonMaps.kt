// Stands in for the Facebook SDK's Utility.convertJSONObjectToStringMap.
package app.settings

import org.json.JSONObject

object JsonMaps {
    fun toMap(json: JSONObject): Map<String, String> {
        val map = HashMap<String, String>()
        for (key in json.keys()) map[key] = json.optString(key)
        return map
    }
}
