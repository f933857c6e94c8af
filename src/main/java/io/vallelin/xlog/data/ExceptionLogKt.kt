/*
 * Declares the table name string constant, reachable from Java through the class ExceptionLogKt.
 */
@file:JvmName("ExceptionLogKt")

package io.vallelin.xlog.data

const val TABLE_NAME_EXCEPTION    = "exception_log"
