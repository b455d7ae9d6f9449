// Stands in for the AdServices CustomAudienceManager lookup (a host service): none is present here.
package support

object AdServicesSupport {
    @JvmStatic
    fun customAudienceManager(): Any? = null
}
