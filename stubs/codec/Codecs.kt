// Stands in for media3-exoplayer's MediaCodecInfo name and MediaCodecUtil's codec pattern and score provider.
package codec

import java.util.regex.Pattern

class CodecInfo(@JvmField val name: String)

object CodecLookup {
    @JvmField
    val CODEC_PATTERN: Pattern = Pattern.compile("^\\D?(\\d+)$")

    fun interface Scorer {
        fun compareCodecs(candidate: Any): Int
    }
}
