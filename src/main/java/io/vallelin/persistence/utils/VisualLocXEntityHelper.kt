/*
 * Copies location records into new VisualLocXEntity objects field by field, giving a separate list
 * with the same order and length as the input. convertLocXToVisualLocX walks the list and calls
 * convert once for each element, and convert can also be used alone for a single record.
 */
package io.vallelin.persistence.utils

import io.vallelin.persistence.db.entity.LocXEntity
import io.vallelin.persistence.db.entity.VisualLocXEntity
import io.vallelin.utils.logging.XLog

object VisualLocXEntityHelper {

    fun convertLocXToVisualLocX(list: List<LocXEntity>?): List<VisualLocXEntity> {

        val visualLocXEntityList = mutableListOf<VisualLocXEntity>()
        // A null or empty input returns an empty mutable list and writes no log lines, so callers
        // never receive null.
        if (!list.isNullOrEmpty()) {
            XLog.i("convertLocXToVisualLocX, start, locXEntityList.size = ${list.size}")
            list.forEach({
              visualLocXEntityList.add(convert(it))
            })
            XLog.i("convertLocXToVisualLocX, end, locXEntityList.size = ${list.size} visualLocXEntities.size = ${visualLocXEntityList.size}")
        }
        return visualLocXEntityList
    }

    /**
     * Only the listed fields are assigned, so any other field keeps whatever value the no-argument
     * constructor gives it.
     */
    fun convert(locXEntity: LocXEntity): VisualLocXEntity {
        return VisualLocXEntity().apply {
            lat = locXEntity.lat
            lng = locXEntity.lng
            alt = locXEntity.alt
            horz_acc = locXEntity.horz_acc
            vert_acc = locXEntity.vert_acc
            hdng = locXEntity.hdng
            speed = locXEntity.speed
            loc_at = locXEntity.loc_at
            capt_at = locXEntity.capt_at
            net = locXEntity.net
            bat = locXEntity.bat
            bgrnd = locXEntity.bgrnd
            ipv4 = locXEntity.ipv4
            ipv6 = locXEntity.ipv6
            provider = locXEntity.provider
            wifi_ssid = locXEntity.wifi_ssid
            wifi_bssid = locXEntity.wifi_bssid
            createdAt = locXEntity.createdAt
        }
    }
}
