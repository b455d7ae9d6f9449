// Stands in for Sentry's ISerializer under its obfuscated names (bd.l0_2, bd.h2_2 = SentryEnvelope).
package bd

import io.sentry.Breadcrumb
import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.OutputStream
import java.io.Reader

typealias h2_2 = io.sentry.SentryEnvelope

interface l0_2 {
    fun h(envelope: h2_2, stream: OutputStream)
    fun d(stream: BufferedInputStream): h2_2?
    fun i(value: Any, writer: BufferedWriter)
    fun e(map: Map<*, *>): String
    fun f(reader: BufferedReader, type: Class<*>, deserializer: Breadcrumb.Deserializer): Any?
    fun c(reader: Reader, type: Class<*>): Any?
}
