/*
 * Acts as a barcode encoder that picks a writer for each format and passes the same arguments on
 * to it. It also has a getter that reads a value through ab_2 after touching x2_2. The
 * serialization and envelope methods write nothing and read back null or an empty string. The
 * companion holds two separate instances, along with small range helpers and a null-aware equality
 * helper.
 */
package app.runtime

import app.bridge.j0_2
import app.bridge.k0
import app.bridge.m1_2
import app.bridge.u0
import app.bridge.v2_2
import app.bridge.x2_2
import bd.l0_2
import c8.h
import e8.m_2
import com.google.zxing.BarcodeFormat
import com.google.zxing.common.BitMatrix
import io.sentry.Breadcrumb
import io.sentry.SentryEnvelope
import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.OutputStream
import java.io.Reader
import java.util.EnumMap
import u8.ab_2
import ub.f_2

open class MultiFormatCodec : v2_2, l0_2, m_2, f_2 {
    override fun b(): Any? {
        // Touches the holder class so its static state is initialised first.
        x2_2.a_5
        return ab_2.b.b().e()
    }

    override fun g(contents: String, format: BarcodeFormat, hints: EnumMap<*, *>): BitMatrix {
        // The writer is chosen by the ordinal of the format.
        val writer: f_2 = when (format.ordinal) {
            0 -> u0()
            1 -> zb.b()
            2 -> zb.f_2()
            3 -> zb.h()
            4 -> zb.d_2()
            5 -> m1_2()
            6 -> zb.k_2()
            7 -> zb.j_2()
            8 -> zb.l_2()
            10 -> k0()
            11 -> j0_2()
            14 -> zb.m_2()
            15 -> zb.q_2()
            else -> throw IllegalArgumentException("No encoder available for format $format")
        }
        return writer.g(contents, format, hints)
    }

    override fun h(envelope: SentryEnvelope, stream: OutputStream) {
    }

    override fun d(stream: BufferedInputStream): SentryEnvelope? {
        return null
    }

    override fun i(value: Any, writer: BufferedWriter) {
    }

    override fun e(map: Map<*, *>): String {
        return ""
    }

    override fun f(reader: BufferedReader, type: Class<*>, deserializer: Breadcrumb.Deserializer): Any? {
        return null
    }

    override fun a(source: h): Any? {
        return null
    }

    override fun c(reader: Reader, type: Class<*>): Any? {
        return null
    }


    companion object {
        @JvmField
        val INSTANCE = MultiFormatCodec()
        @JvmField
        val DEFAULT_INSTANCE = MultiFormatCodec()

        @JvmStatic
        public fun IntRange.withStep(step: Int): IntProgression {
            // Keeps the bounds and the direction's sign, so 1..10 with step 3 yields 1, 4, 7 and
            // 10.
            require(step > 0) { "Step must be positive, was: $step." }
            return IntProgression.fromClosedRange(first, last, if (this.step > 0) step else -step)
        }

        @JvmStatic
        public fun Int.rangeUntil(other: Int): IntRange {
            // No Int lies below Int.MIN_VALUE, so that end gives an empty range; otherwise
            // 3.rangeUntil(5) gives 3..4.
            return if (other <= Int.MIN_VALUE) {
                IntRange.EMPTY
            } else this.. other - 1
        }

        @JvmStatic
        public fun String?.equalsNullable(other: Any?): Boolean {
            // A null receiver equals only a null other; otherwise String equality decides, so a
            // non-String other is never equal.
            return if (this === null) this === other else this == other
        }
    }

}
