package io.vallelin.utils.time

import java.text.SimpleDateFormat
import java.util.Locale

object DateUtils {

    /**
     * A new SimpleDateFormat is built per call, so no formatter is shared between threads; dates
     * follow the default time zone.
     */
    const val DAY_MONTH_YEAR_FORMAT = "dd/MM/yyyy"

    /**
     * Produces a string of the specified timestamp in the format 'dd/MM/yyyy'
     */
    @JvmStatic
    fun formatDayMonthYear(timestamp: Long): String = SimpleDateFormat(
            DAY_MONTH_YEAR_FORMAT, Locale.getDefault()).format(timestamp)
}
