/*
 * Declares a key string and a tag string, reachable from Java through the class LogRepositoryKt.
 */
@file:JvmName("LogRepositoryKt")

package io.vallelin.xlog.data

const val KEY_LAST_TIME_SAVED = "key:last_saved"

@JvmField
val TAG                  = "LogRepository"
