// Stands in for the Facebook SDK's FetchedAppSettingsManager: app settings the host fetched, by app id (no server here).
package app.settings

object SettingsFetcher {
    class AppSettings(val json: String?)

    @JvmField
    val fetched = HashMap<String, AppSettings>()

    fun fetch(appId: String, force: Boolean): AppSettings? = fetched[appId]
}
