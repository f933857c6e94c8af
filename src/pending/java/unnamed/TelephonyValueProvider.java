/*
 * Returns one value for each DataKey. UTM keys are read from stored preferences. The other keys
 * come from configuration flags, a fresh cell-info or permission measurement, a cached location
 * measurement, TelephonyManager, SubscriptionManager, or the Play services version constant.
 * Network names, the subscription MCC/MNC string and the location snapshot are stored in fields
 * after a lookup that produces a non-null value, and later calls reuse them for the life of this
 * object. Boolean sources are returned as Integer 1 or 0, or as null when the source value is
 * unknown.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import com.google.android.gms.common.GoogleApiAvailability;

import java.util.ArrayList;
import java.util.Arrays;

public class TelephonyValueProvider {

    public final DataKey[] utmKeys = {
            DataKey.UTM_SOURCE,
            DataKey.UTM_MEDIUM,
            DataKey.UTM_TERM,
            DataKey.UTM_CONTENT,
            DataKey.UTM_CAMPAIGN
    };
    public final ArrayList<DataKey> utmKeyList = new ArrayList<>(Arrays.asList(utmKeys));
    public String networkName;
    public String simOperatorName;
    public String simMccMnc;
    public LocationSnapshot locationInfo;

    public Object getValue(DataKey key) {
        Object data = null;
        // Check if key is an utm parameter
        if (utmKeyList.contains(key)) {
            // The preference key is the constant's own name, such as "UTM_SOURCE". An unset value
            // yields "" rather than null.
            String name = key.getName();
            data = AppSettings.Holder.INSTANCE.getPreferences().getString(name, "");
        } else {
            switch (key) {
                case IS_CORE_ENABLED:
                    return booleanToInt(ConfigManager.getInstance().config.isCoreEnabled());
                case IS_NETWORK_ROAMING:
                    // Each request builds a new cell-info measurement, and nothing is cached. A
                    // null snapshot or a non-Boolean field value is caught and reported as null
                    // rather than 0.
                    CellInfoSource cellProvider = new CellInfoSource();
                    cellProvider.onPerform((Instruction) null);
                    CellInfoSnapshot snapshot = (CellInfoSnapshot) cellProvider.getResult();
                    Boolean isNetworkRoaming;
                    try {
                        isNetworkRoaming = (Boolean) snapshot.getValue(CellInfoSnapshot.CellInfoField.IS_NETWORK_ROAMING);
                    } catch (ClassCastException | NullPointerException e) {
                        isNetworkRoaming = null;
                    }
                    return booleanToInt(isNetworkRoaming);
                case IS_SPEED_CELL_ENABLED:
                    return booleanToInt(ConfigManager.getInstance().config.generalSettings.optBoolean("speed_cell_enabled", false));
                case IS_SPEED_WIFI_ENABLED:
                    return booleanToInt(ConfigManager.getInstance().config.generalSettings.optBoolean("speed_wifi_enabled", false));
                case TOS_NETWORK_NAME:
                    // loadNetworkNames fills both name fields together, so a lookup for either
                    // name key also caches the other one.
                    if (networkName == null) {
                        loadNetworkNames();
                    }
                    return networkName;
                case TOS_NETWORK_NAME_SIM:
                    if (simOperatorName == null) {
                        loadNetworkNames();
                    }
                    return simOperatorName;
                case TOS_SB_NETWORK_ID:
                    if (simMccMnc == null) {
                        // A null result, such as before Android N or without phone-state
                        // permission, leaves the field null, so the next request tries again.
                        simMccMnc = getSupscriptionNetworkId();
                    }
                    return simMccMnc;
                case TOS_LATITUDE:
                    // Latitude and longitude share the cached snapshot. If getLocationInfo returns
                    // null, the result is null.
                    LocationSnapshot locationProvider = getLocationInfo();
                    if (locationProvider != null) {
                        double latitude = locationProvider.getLocationResult().getLocation().latitude;
                        data = Double.valueOf(latitude);
                    }
                    return data;
                case TOS_LONGITUDE:
                    locationProvider = getLocationInfo();
                    if (locationProvider != null) {
                        double longitude = locationProvider.getLocationResult().getLocation().longitude;
                        data = Double.valueOf(longitude);
                    }
                    return data;
                case TOS_GOOGLE_PLAY_SERVICES_VERSION:
                    // This constant is the version of the client library the app was built
                    // against, not the version installed on the device.
                    return GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE;

                case PM_READ_PHONE_STATE:
                    return getConfigValue(Manifest.permission.READ_PHONE_STATE);

                case PM_ACCESS_FINE_LOCATION:
                    return getConfigValue(Manifest.permission.ACCESS_FINE_LOCATION);

                case PM_ACCESS_COARSE_LOCATION:
                    return getConfigValue(Manifest.permission.ACCESS_COARSE_LOCATION);

                case PM_ACCESS_BACKGROUND_LOCATION:
                    return PermissionChecker.Holder.INSTANCE.getBackgroundLocationPermission();

                default:
                    return null;
            }
        }
        return data;
    }

    /**
     * AppContext.context must be set and TelephonyManager must be available, because both are
     * dereferenced without a null check.
     */
    public final void loadNetworkNames() {
        TelephonyManager telephonyManager = (TelephonyManager) AppContext.context
                .getSystemService(android.content.Context.TELEPHONY_SERVICE);
        this.networkName = telephonyManager.getNetworkOperatorName();
        this.simOperatorName = telephonyManager.getSimOperatorName();
        String message = "mNetworkName " + networkName;
    }

    /**
     * The location measurement runs only while no snapshot is cached. A null snapshot leaves the
     * field empty, so the next call measures again.
     */
    public final LocationSnapshot getLocationInfo() {
        if (locationInfo == null) {
            LocationSource locationProvider = new LocationSource();
            locationProvider.onPerform((Instruction) null);
            this.locationInfo = (LocationSnapshot) locationProvider.getResult();
        }
        return locationInfo;
    }

    /**
     * Three-way mapping: null stays null, true becomes 1 and false becomes 0.
     */
    public static Integer booleanToInt(Boolean b) {
        return b == null ? null : b ? 1 : 0;
    }

    /**
     * Concatenates the MCC and MNC of the default data subscription, so MCC "123" and MNC "45"
     * give "12345". Returns null below Android N, without phone-state permission, when no manager
     * or active subscription exists, or when either part was null and the text therefore contains
     * "null".
     */
    private String getSupscriptionNetworkId() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return null;
        }

        String subId = null;
        if (PermissionChecker.Holder.INSTANCE.hasPhoneStatePermission()) {
            try {
                SubscriptionManager subscriptionManager = (SubscriptionManager)
                        AppContext.context.getSystemService(
                                Context.TELEPHONY_SUBSCRIPTION_SERVICE);
                if (subscriptionManager != null) {
                    SubscriptionInfo subscription = subscriptionManager.getActiveSubscriptionInfo(
                            SubscriptionManager.getDefaultDataSubscriptionId());

                    if (subscription != null) {
                        // From Android Q the string getters keep a leading zero in the MNC. The
                        // older int getters drop it, so an MNC of 05 becomes 5.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            subId = subscription.getMccString() + "" + subscription.getMncString();
                        } else {
                            subId = subscription.getMcc() + "" + subscription.getMnc();
                        }
                        if (subId.contains("null")) {
                            subId = null;
                        }
                    }
                }
            } catch (NoClassDefFoundError e) {

            }
        }
        return subId;
    }

    /**
     * Runs a permission measurement and its prepareResult first, then reads the stored value from
     * PermissionChecker's shared permissions. The name argument is the Manifest permission string,
     * not a configuration key.
     */
    public final Object getConfigValue(String name) {
        PermissionMeasurementProvider measurement = new PermissionMeasurementProvider();
        measurement.onPerform((Instruction) null);
        measurement.prepareResult();

        return PermissionChecker.Holder.INSTANCE.permissions.getValue(name);
    }


    /**
     * Each key carries a minimum version, returned by getMinVersion, and the Java type of its
     * value. getName returns the constant name, which also serves as the preference key for the
     * UTM entries.
     */
    public enum DataKey implements CellFieldKey {
        UTM_SOURCE(3019000, String.class),
        UTM_MEDIUM(3019000, String.class),
        UTM_TERM(3019000, String.class),
        UTM_CONTENT(3019000, String.class),
        UTM_CAMPAIGN(3019000, String.class),
        PM_READ_PHONE_STATE(3028000, Integer.class),
        PM_ACCESS_FINE_LOCATION(3028000, Integer.class),
        PM_ACCESS_COARSE_LOCATION(3028000, Integer.class),
        PM_ACCESS_BACKGROUND_LOCATION(3043000, Integer.class),
        IS_NETWORK_ROAMING(3028000, Boolean.class),
        IS_CORE_ENABLED(3028000, Boolean.class),
        IS_SPEED_CELL_ENABLED(3028000, Boolean.class),
        IS_SPEED_WIFI_ENABLED(3028000, Boolean.class),
        TOS_NETWORK_NAME(3028000, String.class),
        TOS_NETWORK_NAME_SIM(3028000, String.class),
        TOS_SB_NETWORK_ID(3028000, String.class),
        TOS_LATITUDE(3029000, Double.class),
        TOS_LONGITUDE(3029000, Double.class),
        TOS_GOOGLE_PLAY_SERVICES_VERSION(3033000, Integer.class);

        public final int version;
        public final Class type;

        DataKey(int version, Class type) {
            this.version = version;
            this.type = type;
        }

        @Override
        public int getMinVersion() {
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
}
