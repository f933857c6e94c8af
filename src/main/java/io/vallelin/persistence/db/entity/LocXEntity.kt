/*
 * Holds one captured location reading with device, network and tech-signal details, which Gson
 * serializes under the names given in each SerializedName. compareTo orders instances newest first
 * by loc_at, so sorting a list puts the latest reading at index 0. The tech-signal payload is kept
 * as gzipped base64 text in tech_signals_gzipped_base64_string, with its entry count beside it.
 * setTechSignals writes both of these, and the two check methods read the text. equals and
 * hashCode are written out over the same full set of constructor properties, so two instances are
 * equal only when every field matches.
 */
package io.vallelin.persistence.db.entity

import com.google.gson.annotations.SerializedName
import io.vallelin.utils.time.DateUtils
import java.io.Serializable

/**
 * Every parameter has a default, and JvmOverloads gives Java callers constructors that leave out
 * trailing ones. dayMonthYear is computed from createdAt once, at construction, so a later change
 * to createdAt does not update it. tech_signals_count has no SerializedName, so Gson uses its
 * field name, while the base64 payload is written under "tech_signals".
 */
data class LocXEntity @JvmOverloads constructor(
        @SerializedName("createdAt")
        var createdAt: Long = System.currentTimeMillis(),

        @SerializedName("day_month_year")
        var dayMonthYear: String = DateUtils.formatDayMonthYear(createdAt),

        @SerializedName("id")
        var id: Int = 0,


        @SerializedName("lat")
        var lat: Double = -1.0,

        @SerializedName("lng")
        var lng: Double = -1.0,

        @SerializedName("alt")
        var alt: Double = -1.0,


        @SerializedName("horz_acc")
        var horz_acc: Float = -1.0f,

        @SerializedName("vert_acc")
        var vert_acc: Float = -1.0f,

        @SerializedName("hdng")
        var hdng: Float = -1.0f,

        @SerializedName("speed")
        var speed: Float = -1.0f,

        @SerializedName("loc_at")
        var loc_at: Long = -1L,

        @SerializedName("capt_at")
        var capt_at: Long = -1L,

        @SerializedName("net")
        var net: String = "",

        @SerializedName("bat")
        var bat: Int = -1,

        @SerializedName("source")
        var source: String = "default",

        @SerializedName("bgrnd")
        var bgrnd: Boolean = true,

        @SerializedName("ipv4")
        var ipv4: String = "",

        @SerializedName("ipv6")
        var ipv6: String = "",

        @SerializedName("provider")
        var provider: String = "",

        @SerializedName("wifi_ssid")
        var wifi_ssid: String = "",

        @SerializedName("wifi_bssid")
        var wifi_bssid: String = "",

        @SerializedName("nstat")
        var nstat: Int = -1,

        @SerializedName("fix")
        var fix: String = "",

        @SerializedName("age")
        var age: Long = -1L,

        @SerializedName("all_tech_signals_sent")
        var all_tech_signals_sent: Boolean = true,

        @SerializedName("tech_signals_gzipped")
        var tech_signals_gzipped: String = "",

        @SerializedName("tech_signals")
        var tech_signals_gzipped_base64_string: String = "",

        var tech_signals_count: Int = 0
) : Serializable, Comparable<LocXEntity> {

    // Sets the payload and its count together so the count describes the stored text;
    // tech_signals_gzipped and all_tech_signals_sent are left as they were.
    fun setTechSignals(base64GzippedTechSignals: String, tech_signals_count: Int) {
        this.tech_signals_gzipped_base64_string = base64GzippedTechSignals
        this.tech_signals_count = tech_signals_count
    }

    // The property is a non-null String, so this is only a non-empty check, and it is always the
    // negation of techSignalsNullOrEmpty.
    fun techSignalsNotNullNorEmpty(): Boolean = !(tech_signals_gzipped_base64_string.isNullOrEmpty())

    fun techSignalsNullOrEmpty(): Boolean = tech_signals_gzipped_base64_string.isNullOrEmpty()

    /**
     * Sort [LocXEntity] objects desc according to [LocXEntity.loc_at].
     */
    override fun compareTo(other: LocXEntity): Int = when {
        // Example: if this.loc_at is 200 and other.loc_at is 100, the result is -1, so the 200
        // reading sorts first. Any two readings with equal loc_at compare as 0 even when equals is
        // false, so a sorted set built on this ordering keeps only one of them.
        other.loc_at < loc_at -> -1
        other.loc_at == loc_at -> 0
        else -> 1
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Rejects null, because null?.javaClass is null, and rejects any other class, subclasses
        // included, which keeps equals symmetric.
        if (javaClass != other?.javaClass) return false

        // The cast and !! cannot fail here, because the class check above has already returned for
        // null and for other types.
        val otherLocX: LocXEntity = (other as LocXEntity?)!!

        // Floating fields use compareTo rather than ==, so NaN equals NaN and 0.0 differs from
        // -0.0; this matches hashCode, which hashes the values' bits. A new property has to be
        // added both here and in hashCode to keep the two consistent.
        return (createdAt == otherLocX.createdAt
                && dayMonthYear == otherLocX.dayMonthYear
                && id == otherLocX.id
                && lat.compareTo(otherLocX.lat) == 0
                && lng.compareTo(otherLocX.lng) == 0
                && alt.compareTo(otherLocX.alt) == 0
                && horz_acc.compareTo(otherLocX.horz_acc) == 0
                && vert_acc.compareTo(otherLocX.vert_acc) == 0
                && hdng.compareTo(otherLocX.hdng) == 0
                && speed.compareTo(otherLocX.speed) == 0
                && loc_at == otherLocX.loc_at
                && capt_at == otherLocX.capt_at
                && net == otherLocX.net
                && bat == otherLocX.bat
                && source == otherLocX.source
                && bgrnd == otherLocX.bgrnd
                && ipv4 == otherLocX.ipv4
                && ipv6 == otherLocX.ipv6
                && provider == otherLocX.provider
                && wifi_ssid == otherLocX.wifi_ssid
                && wifi_bssid == otherLocX.wifi_bssid
                && nstat == otherLocX.nstat
                && fix == otherLocX.fix
                && age == otherLocX.age
                && all_tech_signals_sent == otherLocX.all_tech_signals_sent
                && tech_signals_gzipped == otherLocX.tech_signals_gzipped
                && tech_signals_gzipped_base64_string == otherLocX.tech_signals_gzipped_base64_string
                && tech_signals_count == otherLocX.tech_signals_count)

    }

    override fun hashCode(): Int {
        // Folds each property in with the usual 31 multiplier, in the same order as equals; Int
        // overflow just wraps around, which does not matter for a hash.
        var result = createdAt.hashCode()
        result = 31 * result + dayMonthYear.hashCode()
        // Int fields such as id, bat, nstat and tech_signals_count are added as they are, since an
        // Int is its own hash.
        result = 31 * result + id
        result = 31 * result + lat.hashCode()
        result = 31 * result + lng.hashCode()
        result = 31 * result + alt.hashCode()
        result = 31 * result + horz_acc.hashCode()
        result = 31 * result + vert_acc.hashCode()
        result = 31 * result + hdng.hashCode()
        result = 31 * result + speed.hashCode()
        result = 31 * result + loc_at.hashCode()
        result = 31 * result + capt_at.hashCode()
        result = 31 * result + net.hashCode()
        result = 31 * result + bat
        result = 31 * result + source.hashCode()
        // Booleans contribute 1 or 0: for example, with bgrnd true and a running result r, the
        // result becomes 31*r + 1.
        result = 31 * result + (if (bgrnd) 1 else 0)
        result = 31 * result + ipv4.hashCode()
        result = 31 * result + ipv6.hashCode()
        result = 31 * result + provider.hashCode()
        result = 31 * result + wifi_ssid.hashCode()
        result = 31 * result + wifi_bssid.hashCode()
        result = 31 * result + nstat
        result = 31 * result + fix.hashCode()
        result = 31 * result + age.hashCode()
        result = 31 * result + (if (all_tech_signals_sent) 1 else 0)
        result = 31 * result + tech_signals_gzipped.hashCode()
        result = 31 * result + tech_signals_gzipped_base64_string.hashCode()
        result = 31 * result + tech_signals_count
        return result
    }

    // Lists every property, with strings in single quotes; both tech-signal payloads are printed
    // in full, so the output can be long.
    override fun toString(): String =
            "LocXEntity(" +
                    "createdAt=$createdAt, " +
                    "dayMonthYear='$dayMonthYear', " +
                    "id=$id, " +
                    "lat=$lat, " +
                    "lng=$lng, " +
                    "alt=$alt, " +
                    "horz_acc=$horz_acc, " +
                    "vert_acc=$vert_acc, " +
                    "hdng=$hdng, " +
                    "speed=$speed, " +
                    "loc_at=$loc_at, " +
                    "capt_at=$capt_at, " +
                    "net='$net', " +
                    "bat=$bat, " +
                    "source='$source', " +
                    "bgrnd=$bgrnd, " +
                    "ipv4='$ipv4', " +
                    "ipv6='$ipv6', " +
                    "provider='$provider', " +
                    "wifi_ssid='$wifi_ssid', " +
                    "wifi_bssid='$wifi_bssid', " +
                    "nstat=$nstat, " +
                    "fix='$fix', " +
                    "age=$age, " +
                    "all_tech_signals_sent=$all_tech_signals_sent, " +
                    "tech_signals_gzipped='$tech_signals_gzipped', " +
                    "tech_signals_gzipped_base64_string='$tech_signals_gzipped_base64_string', " +
                    "tech_signals_count=$tech_signals_count)"
}
