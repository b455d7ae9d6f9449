// Stands in for the Facebook SDK's FeatureManager.Callback.
package features

class FeatureGate {
    interface Callback {
        fun enable(enabled: Boolean)
    }
}
