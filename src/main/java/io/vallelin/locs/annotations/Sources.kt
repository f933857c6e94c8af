package io.vallelin.locs.annotations

/** Marks the SDK's public entry points, kept in source form for client apps. */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.CLASS)
annotation class Sources
