/*
 * Top-level table and column names for the API call entity, used both by Room and as Gson keys.
 */
@file:JvmName("ApiCallEntityKt")

package io.vallelin.persistence.db.entity

const val API_CALL = "apicall"
const val ID = "id"
const val ENDPOINT = "endpoint"
const val TIME = "time"
const val METERED_BYTES = "metered_bytes"
const val UNMETERED_BYTES = "unmetered_bytes"
const val DAY_MONTH_YEAR = "day_month_year"
