// Stands in for ZXing core's obfuscated one-dimensional writers (zb.*): each hands on to the public ZXing writer.
package zb

import com.google.zxing.oned.*
import ub.WriterAdapter

class b : WriterAdapter(CodaBarWriter())
class f_2 : WriterAdapter(Code39Writer())
class h : WriterAdapter(Code93Writer())
class d_2 : WriterAdapter(Code128Writer())
class k_2 : WriterAdapter(EAN8Writer())
class j_2 : WriterAdapter(EAN13Writer())
class l_2 : WriterAdapter(ITFWriter())
class m_2 : WriterAdapter(UPCAWriter())
class q_2 : WriterAdapter(UPCEWriter())
