package app.io

import java.io.EOFException
import okio.Buffer

/**
 * Lowercase ASCII hex digits, indexed by a nibble value from 0 to 15.
 */
@JvmField
val HEX_DIGITS: ByteArray = "0123456789abcdef".toByteArray(Charsets.UTF_8)


// Read bytes until a newline, and return everything before it
// without the newline.
@Throws(EOFException::class)
fun Buffer.readLine(newline: Long): String {
    // newline is the index of '\n'; the check on newline > 0 avoids reading index -1. For
    // "ab\r\n", newline is 3, so this reads "ab" and skips two bytes.
    return if (newline > 0 && this[newline - 1L] == '\r'.code.toByte()) {
        // Read everything until '\r\n', then skip the '\r\n'.

            val result = readString((newline) - 1L, Charsets.UTF_8)
            skip(2)
             result
    } else {
        // Read everything until '\n', then skip the '\n'.

            val result = readString(newline, Charsets.UTF_8)
            skip(1)
            result
    }
}
