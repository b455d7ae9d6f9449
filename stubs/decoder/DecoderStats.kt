// Stands in for media3's DecoderCounters.
package decoder

class DecoderStats {
    @JvmField
    var renderedOutputBufferCount = 0
}
