// Stands in for media3-extractor's Extractor, ExtractorsFactory and DefaultExtractorsFactory's FLAC loader interface.
package extract

import android.net.Uri
import java.lang.reflect.Constructor

interface StreamParser

interface ParserFactory {
    fun createExtractors(): Array<StreamParser>
    fun createExtractorsForUri(uri: Uri, responseHeaders: Map<*, *>): Array<StreamParser>
}

object DefaultParsers {
    /** The default extractor order; the FLAC loader reads it only to load this class first. */
    @JvmField
    val ORDER = IntArray(0)

    class ExtensionLoader {
        fun interface ConstructorSupplier {
            fun findFlacConstructor(): Constructor<*>?
        }
    }
}
