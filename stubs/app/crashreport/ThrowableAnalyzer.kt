// Stands in for the Facebook SDK's ExceptionAnalyzer (disables SDK features named in a crash): nothing to disable here.
package app.crashreport

object ThrowableAnalyzer {
    fun analyze(throwable: Throwable) {
    }
}
