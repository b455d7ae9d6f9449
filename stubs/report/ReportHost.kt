// Stands in for an unidentified library's report store (report.ReportHost): it counts the reports it holds.
package report

import java.util.concurrent.atomic.AtomicReference

object ReportHost {
    class Reports {
        @JvmField
        val entries = ArrayList<Any>()

        fun count(): Long = entries.size.toLong()
    }

    @JvmField
    val instance = AtomicReference(Reports())
}
