package io.vallelin.networkmodule.data

/**
 * Outcome of an opt-in/opt-out upload.
 */
data class OptChoiceResult(val success: Boolean, val throwable: Throwable? = null)
