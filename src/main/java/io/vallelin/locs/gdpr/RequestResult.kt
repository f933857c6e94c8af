/*
 * Holds a Result fixed at construction and a throwable that is assigned afterward.
 */
package io.vallelin.locs.gdpr

class RequestResult internal constructor(val result: Result) {
    var throwable: Throwable? = null
}
