// Stands in for an unidentified library's obfuscated reader interface (e8.m_2 over c8.h).
package e8

interface m_2 {
    fun a(source: c8.h): Any?
}
