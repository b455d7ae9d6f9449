// Stands in for ZXing core's obfuscated Writer name (ub.f_2): its adapter hands on to the public ZXing API.
package ub

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.Writer
import com.google.zxing.common.BitMatrix
import java.util.EnumMap

interface f_2 {
    fun g(contents: String, format: BarcodeFormat, hints: EnumMap<*, *>): BitMatrix
}

/** The inlined writer takes no size: 0 x 0 asks ZXing for the smallest matrix. */
open class WriterAdapter(private val writer: Writer) : f_2 {
    @Suppress("UNCHECKED_CAST")
    override fun g(contents: String, format: BarcodeFormat, hints: EnumMap<*, *>): BitMatrix =
        writer.encode(contents, format, 0, 0, hints as Map<EncodeHintType, *>)
}
