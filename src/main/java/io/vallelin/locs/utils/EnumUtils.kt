package io.vallelin.locs.utils

/**
 * Inline function for lazily parsing Enumeration values, i.e. as:
 *
 * ```
 * val safeEnum: SafeEnums? = "garbage".asEnumValueOf()
 *```
 *
 * @return Enum [T] value in case of matching enum value, otherwise null value
 */
inline fun <reified T : Enum<T>> String?.asEnumValueOf(): T? =
        try { this?.let { java.lang.Enum.valueOf(T::class.java, it) } }
        catch (e: IllegalArgumentException) { null }
