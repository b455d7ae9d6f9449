// Stands in for firebase-common's LibraryVersionComponent.VersionExtractor.
package version

class VersionComponent {
    fun interface Extractor {
        fun getTargetSdkVersion(context: android.content.Context): String
    }
}
