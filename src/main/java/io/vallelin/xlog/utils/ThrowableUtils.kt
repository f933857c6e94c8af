package io.vallelin.xlog.utils

import android.database.sqlite.SQLiteException

/**
 * Inline, so action may return non-locally. Every other throwable always propagates.
 */
internal inline fun tryCatchISEAndSQLE(
    rethrowAll: Boolean = false,
    action: () -> Unit
) {
    try {
        action()
    } catch (throwable: Throwable) {
        // only IllegalStateException and SQLiteException are swallowed, unless rethrowAll is set
        if (rethrowAll ||
            (throwable !is IllegalStateException &&
            throwable !is SQLiteException)) {
            throw throwable
        }
    }
}
