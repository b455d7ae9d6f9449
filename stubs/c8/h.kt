// Stands in for an unidentified library's obfuscated source type (c8.h).
package c8

open class h
