package app.log

import java.io.File
import java.io.FileFilter
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.regex.Pattern

/**
 * Keeps the log files (<prefix>_<yyyyMMdd>[_n].xlog) whose day overlaps [startTime, endTime],
 * both in seconds since the epoch; the day is local, as xlog names its files.
 */
class LogFileFilter(private val startTime: Int, private val endTime: Int) : FileFilter {

    override fun accept(file: File): Boolean {
        val matcher = NAME.matcher(file.name)
        if (!file.isFile || !matcher.find()) return false
        val dayStart = try {
            SimpleDateFormat("yyyyMMdd", Locale.US).parse(matcher.group(1)!!)!!.time / 1000
        } catch (e: ParseException) {
            return false
        }
        return dayStart + DAY_SECONDS > startTime && dayStart <= endTime
    }

    companion object {
        private val NAME = Pattern.compile("_(\\d{8})(_\\d+)?\\.xlog$")
        private const val DAY_SECONDS = 24 * 60 * 60L
    }
}
