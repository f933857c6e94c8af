/*
 * Throwable subclass carrying only a message, with no cause.
 */
package io.vallelin.locs.initialize

class ReflectionException(message: String) : Throwable(message)
