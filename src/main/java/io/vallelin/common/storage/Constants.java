package io.vallelin.common.storage;

import java.io.Serializable;

/**
 * Central class to place static variables across library.
 */
public class Constants implements Serializable {

    /**
     * Not final, so it can be switched at run time and every read sees the current value rather
     * than a compile-time copy. Static fields are never written by serialization, so Serializable
     * on this class carries none of these values.
     */
    public static boolean DEBUG = false;

    /**
     * Strings that are used in activity recognition SharedPrefs.
     */
    public static class ActRecogPrefs implements Serializable {

        /**
         * The name of the shared prefs file for activity recognition.
         */
        public static final String ACT_RECOG_SHARED_PREFS_FILENAME_KEY =
                "xm.actrecog.sh.pref.filename.key";

        /**
         * The number that defines how many times to try to register.
         */
        public static final String ACT_RECOG_TRIES = "act.recog.tries.key";

        /**
         * String which gives us information whether a device is in a vehicle.
         */
        public static final String IS_IN_VEHICLE_KEY = "IN_VH_KEY";

        /**
         * Key for detected activities permitted
         */
        public static final String ACT_RECOG_PERMITTED_DETECTED_ACTIVITIES = "xm.actrecog.sh.pref.permitted.detected.activities";

    }

    /**
     * Static variables for SharedPrefs in background tracking for locations
     */
    public static class BTrkPrefs implements Serializable {

        /**
         * The name of the SharedPrefs which responsible for background tracking for
         * locations.
         */
        public static final String B_TRK_SHARED_PREFS_FILENAME_KEY =
                "xm.btracking.sh.pref.filename.key";

        /**
         * The key which holds values for how many times a location was
         * requested total per day!
         */
        public static final String TOTAL_MADE_LOC_REQ_BCNS_PER_DAY =
                "xm.btracking.total.loc.req.per.day";

        /**
         * The key which holds values for how many times a location was
         * requested total per hour!
         */
        public static final String TOTAL_MADE_LOC_REQ_BCNS_PER_HOUR =
                "xm.btracking.total.loc.req.per.hour";


        /**
         * SharedPrefs keys whose values are incremented.
         */
        public static final String[] keysToIncrement = new String[]{
                TOTAL_MADE_LOC_REQ_BCNS_PER_DAY,
                TOTAL_MADE_LOC_REQ_BCNS_PER_HOUR
        };
    }

    /**
     * Beta Application Strings that are used inside helpers as prefs keys.
     */
    public static class BetaAppLogs implements Serializable {

        /**
         * String that holds if we have to broadcast results to beta app
         *
         */
        public static final String LOG_KEY = "LOG_KEY";

        /**
         * String which holds the file names on the device which will hold logs
         */
        public static final String FILE_NAME_KEY = "BetaAppLogs.FILE_NAME_KEY";

        /**
         * Boolean for debugging time and checks
         */
        public static final String SHOULD_SAVE_FOR_LOG = "SHOULD_SAVE_FOR_LOG_KEY";

        /**
         * The ArrayList String where we are persisting String keys.
         */
        public static final String LOG_KEYS_KEY = "LOG_KEYS_KEY";

    }

    /**
     * Beta Application Strings that are used inside helpers as prefs keys.
     */
    public static class BetaTestingKeys implements Serializable {

        /**
         * String that holds if we have found locations
         */
        public static final String LOC_RECEIVED = "LOCS_RECEIVED";

        /**
         * String that holds if we have found bcn-ids
         */
        public static final String BCNS_DETECTED = "BCNS_DETECTED";

        /**
         * A boolean if locations was received from server after making a call
         */
        public static final String LOC_LIST_RECEIVED = "LOC_LIST_RECEIVED";

        /**
         * Boolean to see if batch object was captured
         */
        public static final String BATCH_CAPTURED = "BATCH_CAPTURED";
    }

    /**
     * Field strings that are only used in GDPR shared preferences storage.
     */
    public static class GdprPrefs implements Serializable {

        /**
         * Stored data is found by this exact string, so changing it leaves consent and opt-out
         * values saved under the old string unread.
         */
        public static final String GDPR_SHARED_PREFS_FILENAME_KEY =
                "xm.gdpr.sh.pref.filename.key";

        /**
         * Consent key - this is locally stored when "accept" is seen.
         */
        public static final String CNST_KEY = "xm.CNST_KEY.new";

        /**
         * Opt out key, if this is true, we should stop with anything.
         * Nothing should run!
         */
        public static final String LAST_OPT_KEY = "xm.LAST_OPT_KEY";
    }

    /**
     * Keys used in the main SharedPrefs.
     */
    public static class MainSharedPrefsKeys implements Serializable {

        /**
         * The name of the shared prefs file.
         */
        public static final String SHARED_PREFS_FILENAME_KEY =
                "xm.main.sh.pref.filename.key";

        /**
         * key holds all locations for single requests.
         */
        public static final String SINGLE_LOCS_KEY = "xm.location.single";

        /**
         * Shared prefs key for most recent update we have initiated...
         */
        public static final String MOST_RECENT_UPDATE =
                "x.most.recent.update";

        /**
         * The main config which is received every time we make an api call
         */
        public static final String mainConfig = "xm.mainConfig";

        // The keys to seen beacons
        public static final String seenBcns = "xm.seenBcns";
        /**
         * Lookups use the value "xm.lastInitialized", not the field name. Renaming the field is
         * harmless, but editing the string is not.
         */
        public static final String lstInitKey = "xm.lastInitialized";

        /**
         * Shared preferences key where we collect every location update that is received.
         */
        public static final String LOCS_KEY = "xm.locations";

        /**
         * The key which tells if we should allow debugging for the application
         */
        public static final String ALLOW_DEBUGGING_KEY =
                "x.allow.debugging";

        /**
         * Application's AD_ID.
         */
        public static final String ADID_KEY = "x.adid.key";

        /**
         * Key which will hold an updated value to our SharedPrefs
         * if fetched value is different than one stored in SharedPrefs already.
         */
        public static final String KEY_FOR_BC_THREE_MIN = "xm.al.knwn.3.min";

        /**
         * Shares the "xm.bc." prefix with the two batch keys below, yet each of these three
         * strings names its own stored entry.
         */
        public static final String KEY_FOR_BC_UNMATCHED = "xm.bc.unmatched";
        /**
         * This value is a prefix of KEY_FOR_B_BATCHES_MATCHED's value, so any lookup that matches
         * stored keys by prefix finds both.
         */
        public static final String KEY_FOR_B_BATCHES = "xm.bc.full";
        public static final String KEY_FOR_B_BATCHES_MATCHED = "xm.bc.full.matched";

        /**
         * The lowercase field name does not match the stored value's case; only
         * "xm.userAgentString" matters for lookups.
         */
        public static final String userAgentString = "xm.userAgentString";

        /**
         * String which will hold json request in Main SharedPrefs.
         */
        public static final String LAST_LOC_REQ_JSON_KEY = "LAST_LOC_REQ_JSON_KEY";
        /**
         * Separate from mainConfig ("xm.mainConfig"); writing one entry does not update the other.
         */
        public static final String LAST_SAVED_MAINCONFIG_KEY = "xm.LAST_SAVED_MAINCONFIG_KEY";

        /**
         * Holds the same string as EU_COUNTRIES_KEY, so both names read and write one stored
         * entry. Giving either a new value separates them and leaves data saved under the old
         * string unread.
         */
        public static final String LAST_SAVED_EU_COUNTRIES_KEY = "xm.eucountries.key";
        /**
         * Shares its value with LAST_SAVED_EU_COUNTRIES_KEY above; keep the two equal or they stop
         * addressing one entry.
         */
        public static final String EU_COUNTRIES_KEY = "xm.eucountries.key";

        /**
         * String which will hold the request object in Main SharedPrefs.
         */
        public static final String LAST_LOC_REQ_OBJ_KEY = "LAST_LOC_REQ_OBJ_KEY";

        /**
         * String which knows if we should toast message
         */
        public static final String SHOULD_TOAST_MESSAGE = "SHOULD_TOAST_MESSAGE_KEY";

        /**
         * Unlike the "xm."-prefixed keys, this value equals the field name, so it can be searched
         * for by either.
         */
        public static final String EXTRA_CHANGE_LOCATION_PRIORITY = "EXTRA_CHANGE_LOCATION_PRIORITY";

        /**
         * The key which holds count of how many times a location was
         * requested total
         */
        public static final String LAST_MADE_LOC_REQ_KEY =
                "LAST_MADE_LOC_REQ_KEY";

        /**
         * Kept apart from WR_OBSERVATIONS_KEY by its string; editing either value drops what was
         * saved under the old one.
         */
        public static final String WR_JOB_REPORTS_KEY = "xm.WR_JOB_REPORTS_KEY";

        public static final String WR_OBSERVATIONS_KEY = "xm.WR_OBSERVATIONS_KEY";

        /**
         * The key which has value to define if beta debugging is true or false
         */
        public static final String BETA_PERIODICALLY_KEY = "BETA_PERIODICALLY_KEY";

        /**
         * The key which has value to define the most recent received location updates
         */
        public static final String LAST_RCV_LOC_UPDTS_KEY = "LAST_RCV_LOC_UPDTS_KEY";

        public static final String LAST_CLEARED_TECH_KEY = "LAST_CLEARED_TECH_KEY";

        /**
         * The key which holds most recently processed locations updates
         */
        public static final String BLOCX_LIST_UPDATES = "b.loclist.updates";

        public static final String LOC_DEBUG_KEY = "LOC_DEBUG_KEY";

        /**
         * String that holds the boolean for visualization mode of our application...
         */
        public static final String VIZ_MODE_KEY = "VIZ_MODE_KEY";

        /**
         * Location saved and has been sent back to server. It contains all locations...
         */
        public static final String LAST_SENT_LOC_KEY = "LAST_SENT_LOC_KEY";


        /**
         * Location saved to debug information post server post
         */
        public static final String LAST_SENT_LOC_FEEDBACK_KEY = "LAST_SENT_LOC_FDBK_KEY";


        /**
         * PlacesLog has initiated. Last PlacesLog time
         */
        public static final String PL_LAST_INIT_KEY = "PL_LAST_INIT_KEY";



        /**
         * Last received config time key.
         */
        public static final String LAST_FETCHED_CFG_RCVR_KEY =
                "xm.last.fet.cfg.rcvr.key";

        /**
         * Nearby bcns key.
         */
        public static final String NEARBY_BC_KEY = "x.nearbybc.key";


        /**
         * Date object in milliseconds for last V4 received
         */
        public static final String LAST_V4_KEY = "LAST_V4_KEY";

        /**
         * Date object in milliseconds for last V4 saved
         */
        public static final String LAST_V4_SAVED_KEY = "LAST_V4_SAVED_KEY";

        /**
         * The field name says BCNS but the stored value is "BACKGROUND_BC_ACTION"; search for that
         * value when tracing where this key is used.
         */
        public static final String BACKGROUND_BCNS_ACTION = "BACKGROUND_BC_ACTION";


        /**
         * Value equals the field name and has no "xm." prefix, like the other upper-case keys in
         * this class.
         */
        public static final String BETA_APP_TESTING = "BETA_APP_TESTING";
    }

    /**
     * Reporting strings that are used inside reporting module.
     */
    public static class ReportingPrefs implements Serializable {

        /**
         * The name of the shared prefs file for reporting logic.
         */
        public static final String REPORTING_SHARED_PREFS_FILENAME_KEY =
                "xm.reporting.sh.pref.filename.key";

    }

    /**
     * Field strings that are used inside init() method.
     */
    public static class XDKInitStateKeys implements Serializable {

        /**
         * Shared prefs key for init state was last enabled
         */
        public static final String initEnabledKey = "xm.initEnabledKey";

        /**
         * The name of the shared prefs file for initialize state of the SDK.
         */
        public static final String XDK_INIT_STATE_SHARED_PREFS_FILENAME =
                "xd.init.state.shared.prefs.filename";

        /**
         * The key holding the last sdk_version_code an init() is locally executed with.
         */
        public static final String SDK_VERSION_CODE_KEY =
                "sdkVersionSharedPrefsKey";
    }
}
