// Stands in for the Facebook SDK's FeatureManager.Callback (its second inlined name).
package app.features

class FeatureGate {
    interface OptionsProviderFactory {
        fun setEnabled(enabled: Boolean)
    }
}
