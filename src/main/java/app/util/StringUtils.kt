/*
 * Null and "" both count as empty.
 */
package app.util

object StringUtils {
    fun isEmpty(value: String?): Boolean = value.isNullOrEmpty()
}
