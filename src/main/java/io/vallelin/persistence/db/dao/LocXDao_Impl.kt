package io.vallelin.persistence.db.dao

import androidx.room.RoomDatabase
import io.vallelin.persistence.db.entity.LocXEntity

class LocXDao_Impl(private val db: RoomDatabase) : LocXDao {

    override fun insertAll(locations: List<LocXEntity>) {
        db.assertNotMainThread()
        db.runInTransaction {
            locations.forEach { with(it) {
                db.openHelper.writableDatabase.execSQL("INSERT INTO `locx` (`createdAt`,`day_month_year`,`id`,`lat`,`lng`," +
                        "`alt`,`horz_acc`,`vert_acc`,`hdng`,`speed`,`loc_at`,`capt_at`,`net`,`bat`,`source`,`bgrnd`,`ipv4`," +
                        "`ipv6`,`provider`,`wifi_ssid`,`wifi_bssid`,`nstat`,`fix`,`age`,`all_tech_signals_sent`," +
                        "`tech_signals_gzipped`,`tech_signals`,`tech_signals_count`) VALUES " +
                        "(?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
                        arrayOf(createdAt, dayMonthYear, id, lat, lng, alt, horz_acc, vert_acc, hdng, speed, loc_at, capt_at,
                                net, bat, source, if (bgrnd) 1 else 0, ipv4, ipv6, provider, wifi_ssid, wifi_bssid, nstat, fix,
                                age, if (all_tech_signals_sent) 1 else 0, tech_signals_gzipped,
                                tech_signals_gzipped_base64_string, tech_signals_count))
            } }
        }
    }
}
