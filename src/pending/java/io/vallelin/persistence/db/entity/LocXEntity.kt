package io.vallelin.persistence.db.entity

/**
 * WorkReportEntity serializes dayMonthYear under this key, so renaming it changes that JSON field.
 */
const val DAY_MONTH_YEAR = "day_month_year"
