package app.util

object ParseUtils {
    /** "true" in any case; anything else is false. */
    fun toBoolean(value: String): Boolean = value.equals("true", ignoreCase = true)
}
