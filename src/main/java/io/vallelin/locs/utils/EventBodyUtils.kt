/*
 * Gathers app, locale, advertising and network details for event payloads, mostly by filling an
 * EventBodyLocXEnt in fetchDataForEventBodyLocEnt, which draws on the package and carrier helpers
 * and, unless given an agent, on getUserAgent. Every helper except getUserAgent catches any
 * Throwable, logs it through XLog.w and returns null or a sentinel, so a failing system lookup
 * leaves one field empty instead of aborting the whole event. getTelephonyGeneration is separate
 * from the entity fill and turns the current telephony network type into a coarse generation
 * label.
 */
package io.vallelin.locs.utils

import android.content.Context
import android.content.SharedPreferences
import android.telephony.TelephonyManager
import android.telephony.TelephonyManager.NETWORK_TYPE_1xRTT
import android.telephony.TelephonyManager.NETWORK_TYPE_CDMA
import android.telephony.TelephonyManager.NETWORK_TYPE_EDGE
import android.telephony.TelephonyManager.NETWORK_TYPE_EHRPD
import android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_0
import android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_A
import android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_B
import android.telephony.TelephonyManager.NETWORK_TYPE_GPRS
import android.telephony.TelephonyManager.NETWORK_TYPE_GSM
import android.telephony.TelephonyManager.NETWORK_TYPE_HSDPA
import android.telephony.TelephonyManager.NETWORK_TYPE_HSPA
import android.telephony.TelephonyManager.NETWORK_TYPE_HSPAP
import android.telephony.TelephonyManager.NETWORK_TYPE_HSUPA
import android.telephony.TelephonyManager.NETWORK_TYPE_IDEN
import android.telephony.TelephonyManager.NETWORK_TYPE_IWLAN
import android.telephony.TelephonyManager.NETWORK_TYPE_LTE
import android.telephony.TelephonyManager.NETWORK_TYPE_TD_SCDMA
import android.telephony.TelephonyManager.NETWORK_TYPE_UMTS
import io.vallelin.locs.common.utils.AdvertiserUtils
import io.vallelin.locs.common.utils.CountryUtils
import io.vallelin.locs.common.utils.VersionHelper
import io.vallelin.locs.models.EventBodyLocXEnt
import io.vallelin.utils.logging.XLog

/**
 * Utility functions for retrieving information to be included in event bodies
 *
 */
object EventBodyUtils {

    /**
     * Preference key read by getUserAgent; when nothing is stored under it, the agent is null.
     */
    private const val KEY_USER_AGENT_STRING = "vallelin.userAgentString"

    /**
     * Failure sentinel from getTelephonyGeneration, kept apart from "UNKNOWN", which means the
     * lookup worked but the type has no mapping.
     */
    private const val NO_INFO = "-1"

    // Not public in the SDK's TelephonyManager
    private const val NETWORK_TYPE_LTE_CA = 19

    /**
     * Fetches information for base event subclass [EventBodyLocXEnt]
     *
     * @param context
     * @param sharedPreferences for fetching the user-agent string if not provided
     * @param agent user-agent
     */
    @JvmStatic
    fun fetchDataForEventBodyLocEnt(
            context: Context,
            sharedPreferences: SharedPreferences,
            agent: String? = getUserAgent(sharedPreferences)): EventBodyLocXEnt =

            EventBodyLocXEnt().apply {

                // The default argument is evaluated per call, so a caller who passes null
                // explicitly gets a null agent rather than the stored preference.
                this.agent = agent
                app = getApplicationPackage(context)
                // The safe call uppercases only a non-null code; a null country stays null.
                cntry = CountryUtils.getCountryCode(context, null)?.uppercase()

                gaid = AdvertiserUtils.getGoogleAdvertisingId(context)
                opt_out = AdvertiserUtils.isLimitAdTrackingEnabled(context)

                carrier = getCarrier(context)
                sdk = VersionHelper.sdkVersion()

                XLog.i("fetchDataForEventBodyLocEnt = $this")
            }

    /**
     * @return application name, null if not available
     */
    @JvmStatic
    fun getApplicationName(context: Context): String? =
            try {
                with(context.applicationInfo) {
                    // A labelRes of 0 means there is no string resource, so the literal label is
                    // used instead of a localized lookup.
                    if (labelRes == 0) nonLocalizedLabel.toString() else context.getString(labelRes)
                }
            } catch (throwable: Throwable) {
                XLog.w(throwable)
                null
            }

    /**
     * @return running application package, null if not provided
     */
    @JvmStatic
    fun getApplicationPackage(context: Context): String? =

            try {
                context.packageName
            } catch (throwable: Throwable) {
                XLog.w(throwable)
                null
            }

    /**
     * @return network operator name, null if not available
     */
    @JvmStatic
    fun getCarrier(context: Context): String? =
            try {
                (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).networkOperatorName
            } catch (throwable: Throwable) {
                // Covers a missing service or failed cast as well as operator errors; the carrier
                // field then becomes null.
                XLog.w(throwable)
                null
            }

    /**
     * @return network generation ("2G", "3G", "4G", "UNKNOWN"), "-1" on failure
     */
    @JvmStatic
    fun getTelephonyGeneration(context: Context): String? {

        // The pair is destructured so the try and catch branches share one shape: a type name and
        // a generation.
        val (networkType, generation) = try {
            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

            // Each known constant maps to a name and a generation, e.g. NETWORK_TYPE_LTE gives
            // ("LTE", "4G"), so the method returns "4G"; an unlisted value gives "UNKNOWN".
            when (tm.networkType) {
                NETWORK_TYPE_CDMA -> "CDMA" to "2G"
                NETWORK_TYPE_EDGE -> "EDGE" to "2G"
                NETWORK_TYPE_EVDO_0 -> "EVDO_0" to "3G"
                NETWORK_TYPE_EVDO_A -> "EVDO_A" to "3G"
                NETWORK_TYPE_EVDO_B -> "EVDO_B" to "3G"
                NETWORK_TYPE_GSM -> "GSM" to "2G"
                NETWORK_TYPE_HSDPA -> "HSDPA" to "3G"
                NETWORK_TYPE_HSPA -> "HSPA" to "3G"
                NETWORK_TYPE_HSPAP -> "HSPAP" to "3G"
                NETWORK_TYPE_HSUPA -> "HSUPA" to "3G"
                // IWLAN is counted as 3G here rather than given a label of its own.
                NETWORK_TYPE_IWLAN -> "IWLAN" to "3G"
                NETWORK_TYPE_IDEN -> "IDEN" to "2G"
                NETWORK_TYPE_EHRPD -> "EHRPD" to "3G"
                NETWORK_TYPE_LTE -> "LTE" to "4G"
                NETWORK_TYPE_GPRS -> "GPRS" to "2G"
                // Matches the private value 19 declared above and is grouped with plain LTE as 4G.
                NETWORK_TYPE_LTE_CA -> "LTE_CA" to "4G"
                NETWORK_TYPE_TD_SCDMA -> "TD_SCDMA" to "3G"
                NETWORK_TYPE_UMTS -> "UMTS" to "3G"
                NETWORK_TYPE_1xRTT -> "1xRTT" to "3G"
                else -> "UNKNOWN" to "UNKNOWN"
            }

        } catch (throwable: Throwable) {

            // Both halves take the sentinel, so a thrown lookup makes the method return "-1".
            val emptyNetworkType = NO_INFO
            val emptyGeneration = NO_INFO

            XLog.w(throwable)

            emptyNetworkType to emptyGeneration
        }

        networkType + ""

        return generation
    }

    /**
     * @return user-agent string
     */
    @JvmStatic
    fun getUserAgent(sharedPreferences: SharedPreferences): String? =
            sharedPreferences.getString(KEY_USER_AGENT_STRING, null)
}
