package com.elnezo.cuebiqsdk.kotlinfeat

import com.elnezo.cuebiqsdk.sdk2.api.ElnezoException

/**
 * What went wrong in a step. Only Ignored is dropped by the sync steps; every other kind is
 * logged through its message.
 */
sealed class ElnezoError {
    abstract val message: String

    class Generic(val exception: Exception) : ElnezoError() {
        override val message get() = "generic error: ${exception.message}"
    }

    class Network(val exception: ElnezoException) : ElnezoError() {
        val code get() = exception.code
        override val message get() = "network error ${exception.code}: ${exception.message}"
    }

    class Parsing(val exception: Exception) : ElnezoError() {
        override val message get() = "parsing error: ${exception.message}"
    }

    class Base64Decode(val exception: Exception) : ElnezoError() {
        override val message get() = "base64 decode error: ${exception.message}"
    }

    class Base64Encode(val exception: Exception) : ElnezoError() {
        override val message get() = "base64 encode error: ${exception.message}"
    }

    class MissingMandatoryParam(val param: String) : ElnezoError() {
        override val message get() = "missing mandatory param: $param"
    }

    object GaidUnavailable : ElnezoError() {
        override val message get() = "GAID unavailable"
    }

    object FoundNullValue : ElnezoError() {
        override val message get() = "found null value"
    }

    object MissingAppKey : ElnezoError() {
        override val message get() = "missing app key"
    }

    object Ignored : ElnezoError() {
        override val message get() = "ignored"
    }

    class Multiple(val errors: List<ElnezoError>) : ElnezoError() {
        override val message get() = errors.joinToString(", ") { it.message }
    }

    fun merge(other: ElnezoError): ElnezoError = Multiple(flatten() + other.flatten())

    private fun flatten(): List<ElnezoError> = if (this is Multiple) errors else listOf(this)

    override fun toString() = message

    companion object {
        fun gaidUnavailable(): ElnezoError = GaidUnavailable
        fun foundNullValue(): ElnezoError = FoundNullValue
        fun missingAppKey(): ElnezoError = MissingAppKey
        fun ignored(): ElnezoError = Ignored
        fun missingMandatoryParam(param: String): ElnezoError = MissingMandatoryParam(param)
        fun generic(e: Exception): ElnezoError = Generic(e)
        fun parsing(e: Exception): ElnezoError = Parsing(e)
        fun network(e: ElnezoException): ElnezoError = Network(e)
        fun base64Decode(e: Exception): ElnezoError = Base64Decode(e)
        fun base64Encode(e: Exception): ElnezoError = Base64Encode(e)
    }
}
