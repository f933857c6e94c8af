package io.vallelin.persistence.db.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * XTechSignalEntity represents the entity model for Bluetooth and BLE signals.
 *
 * @property id Entity id.
 * @property mac Device's Mac address.
 * @property name Device's name.
 * @property time Time of signal.
 * @property tech Value for the signal technology.
 * @property rssi Devices scanned rssi value.
 * @property loc_at Time of loc object where signal was associated.
 * @property scanRecord Devices scanned record.
 * @property state Bluetooth state of signal.
 * @property majorDeviceClass Bluetooth major device class.
 * @property deviceClass Bluetooth device class.
 * @property connectedProfiles Bluetooth connected profiles.
 * @property isCharging Is device charging.
 * @property activity Activity.
 * @property activityConfidence Activity confidence.
 * @property transitionActivity Transition activity.
 * @property transitionType Transition type.
 * @property beaconType Devices beacon signal type.
 */
data class XTechSignalEntity @JvmOverloads constructor(

    /** {@link XTechSignalEntity} id. */
    @SerializedName("id")
    var id: Int = 0,

    /** Bluetooth signal's device mac address. */
    @SerializedName("mac")
    var mac: String = "",

    /** Bluetooth signal's device name. */
    @SerializedName("name")
    var name: String = "",

    /** Bluetooth signal's time. */
    @SerializedName("time")
    var time: Long = -1,

    /** Bluetooth signal's technology. */
    @SerializedName("tech")
    var tech: String = "",

    /**  Bluetooth signal's rssi. */
    @SerializedName("rssi")
    var rssi: Int = Int.MIN_VALUE,

    /** Bluetooth signal's loc time. */
    @SerializedName("loc_at")
    var loc_at: Long = -1,

    /** Bluetooth signal's scan record. */
    @SerializedName("scan_record")
    var scanRecord: String = "",

    /** Bluetooth signal's state. */
    @SerializedName("state")
    var state : Int = 0,

    /** Bluetooth signal's major device class. */
    @SerializedName("major_device_class")
    var majorDeviceClass : Int = 0,

    /** Bluetooth signal's device class. */
    @SerializedName("device_class")
    var deviceClass : Int = 0,

    /** Bluetooth signal's connected profiles, if any. */
    @SerializedName("connected_profiles")
    var connectedProfiles: List<Int> = emptyList(),

    /** True if device is charging. */
    @SerializedName("isCharging")
    var isCharging : Boolean = false,

    /** Activity related to signal. */
    @SerializedName("activity")
    var activity : Int = -1,

    /** Activity confidence related to signal. */
    @SerializedName("activityConfidence")
    var activityConfidence : Int = -1,

    /** Transition activity related to signal. */
    @SerializedName("transitionActivity")
    var transitionActivity : Int = -1,

    /** Transition type related to signal. */
    @SerializedName("transitionType")
    var transitionType : Int = -1,

    /** Bluetooth signal's beacon type. */
    @SerializedName("beaconType")
    var beaconType : String = ""

) : Serializable {

    /**
     * Replaces the toString that Kotlin generates for a data class. Properties appear in
     * constructor order, and String values are wrapped in single quotes, so an empty mac, name,
     * tech, scanRecord or beaconType shows as '' instead of nothing. Fields left at their defaults
     * print those values as they stand, for example time=-1, loc_at=-1 and rssi=-2147483648
     * (Int.MIN_VALUE). equals, hashCode and copy are still generated from every constructor
     * property. A new constructor property must be added to this string by hand, or it will not
     * appear in the output.
     */
    override fun toString(): String =
        "XTechSignalEntity(id=$id, mac='$mac', name='$name', time=$time, tech='$tech', rssi=$rssi, " +
            "loc_at=$loc_at, scanRecord='$scanRecord', state=$state, majorDeviceClass=$majorDeviceClass, " +
            "deviceClass=$deviceClass, connectedProfiles=$connectedProfiles, isCharging=$isCharging, " +
            "activity=$activity, activityConfidence=$activityConfidence, " +
            "transitionActivity=$transitionActivity, transitionType=$transitionType, beaconType='$beaconType')"
}
