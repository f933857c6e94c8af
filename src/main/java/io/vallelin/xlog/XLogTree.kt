package io.vallelin.xlog

import io.vallelin.utils.logging.XLog

internal class XLogTree: XLog.DebugTree(){

  /** {@inheritDoc}  */
  override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
    // Only a throwable at or above saveCaughtMinPriority ends a failed transaction; lower
    // priorities are still logged below.
    if (t != null && priority >= XLogger.get().configSettings.saveCaughtMinPriority) {
      XLogger.getOrNull()?.logRepository?.endFailedTransaction(t, false, false, priority)
    }

    // Messages under 4000 chars go through whole, with the throwable; longer ones are split and
    // printed without it.
    if (message.length < MAX_LOG_LENGTH) {
      XLogger.getOrNull()?.logRepository?.log(priority, tag ?: "", message, t)
      return
    }

    // Split by line, then ensure each line can fit into Log's maximum length.
    var i = 0
    val length = message.length
    while (i < length) {
      var newline = message.indexOf('\n', i)
      newline = if (newline != -1) newline else length
      do {
        // A 9000-char line with no newline prints as 0–4000, 4000–8000 and 8000–9000.
        val end = Math.min(newline, i + MAX_LOG_LENGTH)
        val part = message.substring(i, end)
        XLogger.getOrNull()?.logRepository?.printLn(priority, tag, part)
        i = end
      } while (i < newline)
      // Steps past the newline itself so it is never printed.
      i++
    }
  }

  companion object {
    /**
     * Max number of characters for a a single log line.
     */
    const val MAX_LOG_LENGTH = 4000
  }
}
