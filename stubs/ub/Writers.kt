// Stands in for ZXing core's obfuscated Writer/BarcodeFormat names (ub.*): they hand on to the public ZXing API.
package ub

import com.google.zxing.EncodeHintType
import com.google.zxing.Writer
import java.util.EnumMap

typealias a_2 = com.google.zxing.BarcodeFormat

interface f_2 {
    fun g(contents: String, format: a_2, hints: EnumMap<*, *>): wb.b
}

/** The inlined writer takes no size: 0 x 0 asks ZXing for the smallest matrix. */
open class WriterAdapter(private val writer: Writer) : f_2 {
    @Suppress("UNCHECKED_CAST")
    override fun g(contents: String, format: a_2, hints: EnumMap<*, *>): wb.b =
        writer.encode(contents, format, 0, 0, hints as Map<EncodeHintType, *>)
}
