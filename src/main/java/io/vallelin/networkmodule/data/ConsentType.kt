package io.vallelin.networkmodule.data

/**
 * A consent answer. The ordinal is what Policy carries on the wire and what the SDK caches, so the
 * order of the constants is fixed.
 */
enum class ConsentType { CONSENTED, NON_CONSENT, NO_RECORD, ERROR }
