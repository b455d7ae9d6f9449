package app.launch

/** How the app was opened, for the page's Common.getAppData. */
object LaunchInfoHolder {
    val info = LaunchInfo()

    class LaunchInfo {
        var launchEvent: String = ""
        var launchData: String = ""
    }
}
