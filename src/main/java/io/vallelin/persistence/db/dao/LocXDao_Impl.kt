package io.vallelin.persistence.db.dao

import android.database.Cursor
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

    override fun loadLocations(limit: Int): List<LocXEntity> =
        db.query("SELECT * FROM `locx` ORDER BY `createdAt` LIMIT ?", arrayOf(limit)).use { c ->
            generateSequence { if (c.moveToNext()) c.toLocX() else null }.toList()
        }

    override fun deleteAll(locations: List<LocXEntity>) {
        db.assertNotMainThread()
        db.runInTransaction {
            locations.forEach { db.openHelper.writableDatabase.execSQL("DELETE FROM `locx` WHERE `id` = ?", arrayOf(it.id)) }
        }
    }

    private fun Cursor.toLocX() = LocXEntity(
        createdAt = getLong(getColumnIndexOrThrow("createdAt")), dayMonthYear = getString(getColumnIndexOrThrow("day_month_year")),
        id = getInt(getColumnIndexOrThrow("id")), lat = getDouble(getColumnIndexOrThrow("lat")),
        lng = getDouble(getColumnIndexOrThrow("lng")), alt = getDouble(getColumnIndexOrThrow("alt")),
        horz_acc = getFloat(getColumnIndexOrThrow("horz_acc")), vert_acc = getFloat(getColumnIndexOrThrow("vert_acc")),
        hdng = getFloat(getColumnIndexOrThrow("hdng")), speed = getFloat(getColumnIndexOrThrow("speed")),
        loc_at = getLong(getColumnIndexOrThrow("loc_at")), capt_at = getLong(getColumnIndexOrThrow("capt_at")),
        net = getString(getColumnIndexOrThrow("net")), bat = getInt(getColumnIndexOrThrow("bat")),
        source = getString(getColumnIndexOrThrow("source")), bgrnd = getInt(getColumnIndexOrThrow("bgrnd")) != 0,
        ipv4 = getString(getColumnIndexOrThrow("ipv4")), ipv6 = getString(getColumnIndexOrThrow("ipv6")),
        provider = getString(getColumnIndexOrThrow("provider")), wifi_ssid = getString(getColumnIndexOrThrow("wifi_ssid")),
        wifi_bssid = getString(getColumnIndexOrThrow("wifi_bssid")), nstat = getInt(getColumnIndexOrThrow("nstat")),
        fix = getString(getColumnIndexOrThrow("fix")), age = getLong(getColumnIndexOrThrow("age")),
        all_tech_signals_sent = getInt(getColumnIndexOrThrow("all_tech_signals_sent")) != 0,
        tech_signals_gzipped = getString(getColumnIndexOrThrow("tech_signals_gzipped")),
        tech_signals_gzipped_base64_string = getString(getColumnIndexOrThrow("tech_signals")),
        tech_signals_count = getInt(getColumnIndexOrThrow("tech_signals_count")))
}
