/*
 * Takes a snapshot of SIM and subscription details when constructed and writes them into
 * ContentValues as one value per SimInfoColumn. With phone-state permission, the constructor
 * gathers the active-subscription count and a JSON list of MCC+MNC codes. On API 22 and later it
 * also takes the default SimInfo and its subscription id. fillValues then reads those fields,
 * comparing the id with the system default voice, data and SMS subscriptions on API 24 and later.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.os.Build;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Subscription manager is only available from Android API v22/5.1
 */

public class SimInfoCollector implements Measurement2 {

    public SimInfo defaultSimInfo;
    public Integer subscriptionId;
    public int activeSimCount;
    /**
     * JSON array text with one mcc+mnc string per SIM, e.g. mcc 1 and mnc 2 give "12"; null when
     * no SIM was listed.
     */
    public String mccMncList;

    /**
     * Each column carries the schema version it was added in and the Java type of its value.
     */
    public enum SimInfoColumn implements CellFieldKey {
        SB_ACTIVE_COUNT(3000000, Integer.class),
        SB_MCCMNC_LIST(3000000, JSONObject.class),

        SB_ID(3021000, Integer.class),
        SB_IS_DEFAULT_SIM(3021000, Boolean.class),
        SB_IS_VOICE_SIM(3021000, Boolean.class),
        SB_IS_DATA_SIM(3021000, Boolean.class),
        SB_IS_SMS_SIM(3021000, Boolean.class),
        SB_DATA_ROAMING(3021000, Integer.class),
        SB_CARRIER_NAME(3021000, String.class),
        SB_DISPLAY_NAME(3021000, String.class),
        SB_NETWORK_ID(3021000, String.class),
        SB_SLOT_INDEX(3021000, Integer.class);

        public final int version;
        public final Class type;

        SimInfoColumn(int version, Class type) {
            this.version = version;
            this.type = type;
        }

        @Override
        public int getVersion() {
            return version;
        }

        @Override
        public String getName() {
            return name();
        }

        @Override
        public Class getType() {
            return type;
        }
    }

    @SuppressLint({"NewApi"})
    public SimInfoCollector(TelephonyHelper telephonyHelper,
                            TelephonyManager telephonyManager) {
        SimInfoSource simInfoFactory = telephonyHelper.getNetworkInfo(AppContext.context);
        // Both the global checker and the source's own checker must report phone-state permission;
        // otherwise the count stays 0 and the list stays null.
        if (simInfoFactory != null
                && PermissionChecker.InstanceHolder.INSTANCE.hasPhoneStatePermission()) {
            activeSimCount = ((PermissionChecker) simInfoFactory.permissionChecker).hasPhoneStatePermission()
                    ? simInfoFactory.subscriptionManager.getActiveSubscriptionInfoCount()
                    : 0;
            List<SimInfo> simInfos = simInfoFactory.getSimInfos();
            List<String> mccMncList = new ArrayList<String>();
            for (SimInfo simInfo : simInfos) {
                mccMncList.add(simInfo.mcc + "" + simInfo.mnc);
            }
            // An empty list leaves the field null, which fillValues writes as an empty string.
            if (mccMncList.size() > 0) {
                this.mccMncList = new JSONArray(mccMncList).toString();
            }
        }

        // subscriptionId stays null below API 22 or without a default SimInfo, which makes every
        // SB_IS_ value null.
        if (BuildInfo.getInstance().getSdkVersion() >= 22) {
            defaultSimInfo = telephonyHelper.getCellInfo(AppContext.context, telephonyManager);

            if (defaultSimInfo != null) {
                subscriptionId = defaultSimInfo.subscriptionId;
            }
        }
    }

    @Override
    public EmptyFlags getResult() {
        // Always returns EMPTY; the collected data is passed on only through fillValues.
        return EmptyFlags.EMPTY;
    }

    @Override
    public ContentValues fillValues(ContentValues contentValues) {
        for (SimInfoColumn simInfoColumn : SimInfoColumn.values()) {
            Object value;
            String name = simInfoColumn.getName();
            switch (simInfoColumn) {
                // sim card ids
                case SB_ID:
                    value = subscriptionId;
                    break;

                case SB_ACTIVE_COUNT:
                    value = activeSimCount;
                    break;
                case SB_MCCMNC_LIST:
                    value = mccMncList == null ? "" : mccMncList;
                    break;

                case SB_IS_DEFAULT_SIM:
                    // subscriptionId is an Integer and the getter returns an int, so == unboxes
                    // and compares numbers; a default id of 2 and a subscriptionId of 2 give true.
                    value = isAndroidNougatOrLater() && subscriptionId != null ?
                            SubscriptionManager.getDefaultSubscriptionId() == subscriptionId :
                            null;
                    break;

                case SB_IS_VOICE_SIM:
                    value = isAndroidNougatOrLater() && subscriptionId != null ?
                            SubscriptionManager.getDefaultVoiceSubscriptionId() == subscriptionId :
                            null;
                    break;

                case SB_IS_DATA_SIM:
                    value = isAndroidNougatOrLater() && subscriptionId != null ?
                            SubscriptionManager.getDefaultDataSubscriptionId() == subscriptionId :
                            null;
                    break;

                case SB_IS_SMS_SIM:
                    value = isAndroidNougatOrLater() && subscriptionId != null ?
                            SubscriptionManager.getDefaultSmsSubscriptionId() == subscriptionId :
                            null;
                    break;

                // network info
                case SB_DATA_ROAMING:
                    // Without a default SimInfo, all network columns are null.
                    value = defaultSimInfo == null ? null : defaultSimInfo.dataRoaming;
                    break;
                case SB_CARRIER_NAME:
                    value = defaultSimInfo == null ? null : defaultSimInfo.carrierName;
                    break;
                case SB_DISPLAY_NAME:
                    value = defaultSimInfo == null ? null : defaultSimInfo.displayName;
                    break;
                case SB_NETWORK_ID:
                    // Uses the same mcc+mnc concatenation as the entries in the list.
                    value = defaultSimInfo == null ? null
                            : defaultSimInfo.mcc + "" + defaultSimInfo.mnc;
                    break;
                case SB_SLOT_INDEX:
                    value = defaultSimInfo == null ? null : defaultSimInfo.slotIndex;
                    break;
                default:
                    value = null;
            }
            // Called for every column, so each key is passed on each call, even when its value is
            // null.
            AppContext.putValue(contentValues, name, value);
        }
        return contentValues;
    }

    public static boolean isAndroidNougatOrLater() {
        // 24 is the Nougat API level, compared with the platform's own SDK_INT.
        return Build.VERSION.SDK_INT >= 24;
    }
}
