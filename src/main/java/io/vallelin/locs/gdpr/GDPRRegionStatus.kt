/*
 * Defines the three status values that a GDPRRegionResult can carry.
 */
package io.vallelin.locs.gdpr

enum class GDPRRegionStatus { IN_GDPR, NOT_IN_GPDR, ERROR }
