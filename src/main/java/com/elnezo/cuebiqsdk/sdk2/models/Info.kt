/*
 * Pairs a category with its metadata and merges a newly acquired sample into an existing record.
 * InfoList.appendingInfo calls updateInfo, which keeps the older record unless the new one is at
 * least as recent and both carry a location. In that case it refreshes lastSeen, fills metadata
 * from the new sample where values are present, and merges categories through getNewCategory. The
 * stored coordinates and location timestamp never change in a merge. Only the accuracy may
 * improve, and events may accumulate.
 */
package com.elnezo.cuebiqsdk.sdk2.models

import java.util.Date

data class Info(
    val category: Category,
    val metadata: Metadata
) {

    val timestamp: Date
        get() = InfoKt.getTimestamp(category)

    /**
     * Falls back to the category time when lastSeen is null. Because updateInfo sets lastSeen, a
     * merged record sorts by its latest sighting.
     */
    val lastUpdateTime: Date
        get() = metadata.lastSeen ?: InfoKt.getTimestamp(category)

    fun hasIpAddress(): Boolean = metadata.ipAddress != null

    fun hasLocation(): Boolean = category is Category.Location || category is Category.Both

    fun isInfoNear(coordinates: Coordinates, antiTeleportDistanceMeters: Int): Boolean {
        val location = InfoKt.getLocation(category)
        return location != null && coordinates.distance(location.coordinates) <= antiTeleportDistanceMeters
    }

    fun updateInfo(acquiredInfo: Info): Info {
        // Equal times fail this check, so a sample with the same lastUpdateTime still merges.
        return if (acquiredInfo.lastUpdateTime.before(this.lastUpdateTime)) {
            this
        } else if (this.hasLocation() && acquiredInfo.hasLocation()) {
            // Each field takes the new value when it is non-null and otherwise keeps the old one.
            val meta = this.metadata.copy(
                lastSeen = InfoKt.getTimestamp(acquiredInfo.category),
                batteryLevel = acquiredInfo.metadata.batteryLevel ?: this.metadata.batteryLevel,
                dataConnectionType = acquiredInfo.metadata.dataConnectionType ?: this.metadata.dataConnectionType,
                isRoaming = acquiredInfo.metadata.isRoaming ?: this.metadata.isRoaming,
                isInBackground = acquiredInfo.metadata.isInBackground ?: this.metadata.isInBackground,
                ipAddress = acquiredInfo.metadata.ipAddress ?: this.metadata.ipAddress,
                locationStatus = acquiredInfo.metadata.locationStatus ?: this.metadata.locationStatus
            )
            this.copy(
                category = this.getNewCategory(acquiredInfo.category),
                metadata = meta
            )
        } else {
            // Reached when either side lacks a location, for example an Event sample, and the
            // acquired data is not merged in.
            this
        }
    }

    /**
     * Takes the new accuracy only when the fix is at exactly the same coordinates and reports a
     * smaller value. For example, a current 20 and a new 12 at equal coordinates gives 12, while
     * any other coordinates keep 20.
     */
    private fun getFinalAccuracy(current: Category.Location, location: Category.Location): Float {
        return if (current.coordinates == location.coordinates && location.accuracy < current.accuracy) {
            location.accuracy
        } else {
            current.accuracy
        }
    }

    private fun getNewCategory(category: Category): Category {
        // The else branches cover an Event on either side and return the current category
        // unchanged.
        return when (this.category) {
            is Category.Location -> when (category) {
                is Category.Location -> this.category.copy(
                    accuracy = getFinalAccuracy(this.category, location = category)
                )
                is Category.Both -> Category.Both(
                    location = this.category.copy(
                        accuracy = getFinalAccuracy(this.category, location = category.location)
                    ),
                    event = category.event
                )
                else -> this.category
            }
            is Category.Both -> when (category) {
                is Category.Location -> this.category.copy(
                    location = this.category.location.copy(
                        accuracy = getFinalAccuracy(this.category.location, location = category)
                    )
                )
                is Category.Both -> this.category.copy(
                    location = this.category.location.copy(
                        accuracy = getFinalAccuracy(this.category.location, location = category.location)
                    ),
                    event = this.category.event + category.event
                )
                else -> this.category
            }
            else -> this.category
        }
    }
}
