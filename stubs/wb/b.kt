// Stands in for ZXing core's obfuscated BitMatrix name (wb.b).
package wb

typealias b = com.google.zxing.common.BitMatrix
