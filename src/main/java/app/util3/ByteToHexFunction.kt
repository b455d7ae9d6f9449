/*
 * Formats a byte as two lowercase hex digits, such as 10 as "0a".
 */
package app.util3

class ByteToHexFunction : (Byte) -> String {
    companion object {
        val HEX_FORMATTER = ByteToHexFunction()
    }
    override fun invoke(value: Byte): String {
        return  String.format("%02x", value)
    }
}
