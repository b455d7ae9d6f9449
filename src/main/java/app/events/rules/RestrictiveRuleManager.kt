package app.events.rules

import app.crash.CrashReporter
import app.settings.JsonMaps
import app.settings.SettingsFetcher
import com.facebook.e_2
import io.sentry.android.core.SentryLogcatAdapter as u0
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArraySet

object RestrictiveRuleManager {

    val TAG: String? = RestrictiveRuleManager::class.java.canonicalName
    @JvmField
    var initialized = false

    class RestrictiveRule(var eventName: String, var params: Map<String, String>)

    val rules = ArrayList<RestrictiveRule>()
    val processEventNames: CopyOnWriteArraySet<String> = CopyOnWriteArraySet()
    /**
     * Returns the value mapped to paramName in the first rule whose eventName matches; e.g. a rule
     * purchase {email: "1"} queried with ("purchase", "email") gives "1", and any miss or null
     * name gives null.
     */
    fun getMatchedRuleType(eventName: String?, paramName: String?): String? {
        if (CrashReporter.isTracked(this)) {
            return null
        }

        try {
            try {
                // The loop walks a copy, so later changes to rules, such as a reload, don't touch
                // this iteration.
                val rulesCopy = ArrayList(rules)
                for (rule in rulesCopy) {
                    if (rule == null || eventName != rule.eventName) {
                        continue
                    }

                    for (key in rule.params.keys) {
                        if (paramName == key) {
                            return rule.params[key]
                        }
                    }
                }
            } catch (e: Exception) {
                // Ordinary exceptions are only logged; other throwables reach the outer catch and
                // go to CrashReporter.
                u0.e(TAG, "getMatchedRuleType failed", e)
            }

            return null
        } catch (t: Throwable) {
            CrashReporter.reportCrash(this, t)

            return null
        }
    }


    /**
     * The old rules are cleared only after a non-empty JSON has been fetched, so a null result or
     * an empty string keeps the previous rules.
     */
    fun loadRules() {
        if (CrashReporter.isTracked(this)) {
            return
        }
        try {
            val appId = e_2.b()
            val appSettingsResult =
                SettingsFetcher.fetch(appId, false)
            if (appSettingsResult == null) {
                return
            }

            appSettingsResult.json?.let {
                if (it.isEmpty()) {
                    return
                }
                val response = JSONObject(it)
                var ruleKeys = response.keys()
                rules.clear()
                processEventNames.clear()
                while (ruleKeys.hasNext()) {
                    val ruleKey = ruleKeys.next()
                    // getJSONObject throws for a value that is not an object, which ends the
                    // rebuild and keeps only the entries read so far.
                    val jsonObj: JSONObject? = response.getJSONObject(ruleKey)
                    jsonObj?.let {
                        val params = jsonObj.optJSONObject("restrictive_param")
                        val rule: RestrictiveRule =
                            RestrictiveRule(ruleKey, HashMap())
                        // A rule is added only when it has a restrictive_param object; e.g.
                        // {"purchase": {"process_event_name": ...}} with no params only adds
                        // purchase to processEventNames.
                        if (params != null) {
                            rule.params = JsonMaps.toMap(params)
                            rules.add(rule)
                        }
                        if (jsonObj.has("process_event_name")) {
                            processEventNames.add(rule.eventName)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // malformed rule settings are ignored
        } catch (t: Throwable) {
            CrashReporter.reportCrash(this, t)
        }
    }


}
