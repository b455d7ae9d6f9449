/*
 * Computes MD5 hashes as lowercase hex for files and UTF-8 strings. File hashing streams through a
 * new digest on each call. String hashing reuses one shared digest, which is created when the
 * object is first used and is guarded by a lock.
 */
package app.util3

import io.sentry.instrumentation.file.SentryFileInputStream
import java.io.File
import java.io.FileInputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object Md5Util {
    /**
     * Stays null if the platform has no MD5 provider, and md5Hex then returns an empty string.
     */
    var messageDigest: MessageDigest? = null
    val HEX_DIGITS = arrayOf(
        "0",
        "1",
        "2",
        "3",
        "4",
        "5",
        "6",
        "7",
        "8",
        "9",
        "a",
        "b",
        "c",
        "d",
        "e",
        "f"
    )

    init {
        try {
            messageDigest = MessageDigest.getInstance("MD5")
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
    }

    fun bytesToHex(bytes: ByteArray): String {
        val sb = StringBuilder()
        for (b in bytes) {
            val value = b.toInt()
            // Each byte gives one digit for its high nibble and one for its low nibble; for -1,
            // value and 0xf0 is 0xf0, which shifts to 15, and value and 0xf is 15, giving "ff".
            sb.append(HEX_DIGITS[(value and 0xf0) shr 4] + HEX_DIGITS[value and 0xf])
        }
        return sb.toString()
    }

    fun verifyMd5(file: File, md5: String): Boolean {
        // The comparison ignores case, so an uppercase expected hash still matches the lowercase
        // output.
        return calcFileMd5(file).equals(md5, ignoreCase = true)
    }

    fun calcFileMd5(file: File): String {
        // A local digest means concurrent file hashes share no state and need no lock.
        val messageDigest = MessageDigest.getInstance("MD5")
        SentryFileInputStream.Factory.create(
            FileInputStream(file), file
        ).use {
            val buffer = ByteArray(8192)
            var length = 0
            while ((it.read(buffer).also { read -> length = read }) != -1) {
                // Only the first length bytes are used, because the last read can fill just part
                // of the buffer.
                messageDigest.update(buffer, 0, length)
            }
        }
        return messageDigest.digest().joinToString(
            "",
            transform = HexByteFormatter.FORMATTER
        )
    }

    // The shared digest is used by download threads and OkHttp callbacks at once.
    @Synchronized
    fun md5Hex(sourceStr: String): String {
        val source = sourceStr.toByteArray(Charsets.UTF_8)
        if (messageDigest != null) {
            messageDigest!!.update(source)
            // digest() also resets the shared instance, so the next call starts clean.
            return messageDigest!!.digest()?.let { bytesToHex(it) } ?: ""
        }
        return ""
    }

    class HexByteFormatter : (Byte) -> String {
        override fun invoke(value: Byte): String {
            return String.format("%02x", value)
        }

        companion object {
            val FORMATTER: HexByteFormatter = HexByteFormatter()
        }
    }
}
