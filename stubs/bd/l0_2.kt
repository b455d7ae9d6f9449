// Stands in for Sentry's ISerializer under its obfuscated name (bd.l0_2).
package bd

import io.sentry.Breadcrumb
import io.sentry.SentryEnvelope
import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.OutputStream
import java.io.Reader

interface l0_2 {
    fun h(envelope: SentryEnvelope, stream: OutputStream)
    fun d(stream: BufferedInputStream): SentryEnvelope?
    fun i(value: Any, writer: BufferedWriter)
    fun e(map: Map<*, *>): String
    fun f(reader: BufferedReader, type: Class<*>, deserializer: Breadcrumb.Deserializer): Any?
    fun c(reader: Reader, type: Class<*>): Any?
}
