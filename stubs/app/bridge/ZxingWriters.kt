// Stands in for ZXing core's obfuscated two-dimensional writers, inlined under app.bridge: each hands on to the public ZXing writer.
package app.bridge

import com.google.zxing.aztec.AztecWriter
import com.google.zxing.datamatrix.DataMatrixWriter
import com.google.zxing.pdf417.PDF417Writer
import com.google.zxing.qrcode.QRCodeWriter
import ub.WriterAdapter

class u0 : WriterAdapter(AztecWriter())
class m1_2 : WriterAdapter(DataMatrixWriter())
class k0 : WriterAdapter(PDF417Writer())
class j0_2 : WriterAdapter(QRCodeWriter())
