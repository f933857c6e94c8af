/*
 * Static accessors for SDK settings, each keyed by one of the string constants below. Every call
 * builds a new PreferenceStore from the given Context, so the class itself holds no state and the
 * calls can come in any order. Getters supply a fallback when a key was never written. The
 * authentication key and the server base URL are stored encoded and decoded with XorCipher, with
 * built-in values used when decoding gives nothing. getFixedSessionId creates its value on first
 * use and keeps it.
 */
package jp.co.lorrara.networkconnectivity.lib.util;

import android.content.Context;

import java.util.UUID;

public final class SdkPreferences {
	private static final String PREF_KEY_DEBUG_LOG_OUTPUT = "pref_key_lorrara_debug_log_output";
	private static final String PREF_KEY_AUTHENTICATION_DECRYPT_KEY = "pref_key_lorrara_authentication_decrypt_key";
	/**
	 * Fallback returned by getAuthenticationKey when the stored value is absent, fails to decode
	 * or decodes to an empty string.
	 */
	private static final String PREF_KEY_DEF_AUTHENTICATION_KEY = "YOUR_AUTHENTICATION_KEY";
	/**
	 * Fallback returned by getServerBaseUrl under the same conditions.
	 */
	private static final String PREF_KEY_DEF_SERVER_BASE_URL = "https://log.vendor.example/mobile";
	private static final String PREF_KEY_SERVER_BASE_URL_DECRYPT_KEY = "pref_key_lorrara_server_base_url_decrypt_key";
	/**
	 * Public so other code can use the same key; getNetworkListenerKey reads it and returns null
	 * when it was never set.
	 */
	public static final String PREF_ON_NETWORK_CONNECTIVITY_LISTENER_KEY = "pref_on_network_connectivity_listener_key";
	private static final String PREF_KEY_EXTERNAL_ID = "pref_key_external_id";
	private static final String PREF_KEY_OPTIN_VERSION = "pref_key_optin_version";
	private static final String PREF_KEY_EUUSER_ID = "pref_key_euuser_id";
	private static final String PREF_KEY_SESSION_ID = "pref_key_session_id";
	private static final String PREF_KEY_SESSION_EXPIRE = "pref_key_session_expire";
	private static final String PREF_KEY_LOG_LAST_UNIQUE_KEY = "pref_key_log_last_unique_key";
	private static final String PREF_KEY_LOCATION_SESSION_ID = "pref_key_location_session_id";
	private static final String PREF_KEY_LOCATION_SESSION_EXPIRE = "pref_key_location_session_expire";
	/**
	 * getLogHighPrecise returns "-1" as its default, matching the marker noted here.
	 */
	private static final String PREF_KEY_LOG_HIGH_PRECISE = "pref_key_log_high_precise";//-1は未設定
	
	private static final String PREF_KEY_FIXED_SESSION_ID = "pref_key_fixed_sessionid";
	public static final String PREF_IS_START_ALARM = "pref_is_start_alarm";
	public static final String PREF_IS_STOP_ALARM = "pref_is_stop_alarm";
	public static final String PREF_IS_MAX_ALARM = "pref_is_max_alarm";
	public static final String PREF_KEY_LOG_SERVER_SEND_ONOFF = "pref_key_log_server_send_onoff"; //サーバーへのログ送信のEnable(true),Disable(false)
	public static final String PREF_IS_STAY_IN = "pref_is_stay_in";
	public static final String PREF_CONFIG_CONTINUE_LOG_SEND_FLAG = "pref_config_continue_log_send_flag";
	public static final String PREF_LOG_INTERVAL_NEW_KEY = "pref_log_interval_new_key";
	public static final String PREF_LOG_UNSEND_LIMIT = "pref_log_unsend_limit";
	public static final String PREF_RESPONSE_REDIRECT_URL = "pref_response_redirect_url";
	public static final String PREF_MAXBGLOGGINGTIMES_KEY = "pref_key_maxbgloggingtimes_in_onesession";
	public static final String PREF_DOWNLOAD_URL = "pref_download_url";
	public static final String PREF_KEY_TRAFFIC_MOBILEUP = "pref_key_traffic_mobileup";
	public static final String PREF_KEY_TRAFFIC_MOBILEDOWN = "pref_key_traffic_mobiledown";
	public static final String PREF_KEY_TRAFFIC_WIFIUP = "pref_key_traffic_wifiup";
	public static final String PREF_KEY_TRAFFIC_WIFIDOWN = "pref_key_traffic_wifidown";
	public static final String PREF_IS_START_SPEED_ALARM = "pref_is_start_speed_alarm";
	public static final String PREF_LOG_SPEED_INTERVAL_KEY = "pref_log_speed_interval_key";
	public static final String PREF_KEY_SPEED_SEND_LOG_APPPTIONINFO = "pref_key_speed_send_log_appptioninfo";

	public static void setDebugLogOutput(final Context context, final Boolean isDebugLogOutput) {
		PreferenceStore prefs = new PreferenceStore(context);
		prefs.putBoolean(PREF_KEY_DEBUG_LOG_OUTPUT, isDebugLogOutput);
	}

	/**
	 * Reads the stored encoded string, passing null as the default when it is absent, and decodes
	 * it with a fixed key. Any exception from the store or the decode is logged and leaves result
	 * null.
	 */
	public static String getAuthenticationKey(final Context context) {
		String result = null;
		PreferenceStore prefs = new PreferenceStore(context);
		try {
          	result = XorCipher.decrypt("YOUR_AUTH_DECRYPT_KEY", 
          			prefs.getString(PREF_KEY_AUTHENTICATION_DECRYPT_KEY, null));
      } catch (final Exception e) {
          DebugLog.log(context, "Preference", e.getMessage());
      }
      // Null and empty both fall back to the built-in key, so the method always returns a
      // non-empty string. For example, on a fresh install nothing is stored, result stays null or
      // empty, and the default constant is returned.
      if (result == null || "".equals(result)) {
      	result = PREF_KEY_DEF_AUTHENTICATION_KEY;
      }
      return result;
	}
		
	/**
	 * Same pattern as getAuthenticationKey, with its own stored key and decode key.
	 */
	public static String getServerBaseUrl(final Context context) {
		String result = null;
		
		PreferenceStore prefs = new PreferenceStore(context);
		try {
          	result = XorCipher.decrypt("YOUR_URL_DECRYPT_KEY", 
          			prefs.getString(PREF_KEY_SERVER_BASE_URL_DECRYPT_KEY, null));
      } catch (final Exception e) {
          DebugLog.log(context, "Preference", e.getMessage());
      }
      // The fallback means callers always get a non-empty base address.
      if (result == null || "".equals(result)) {
      	result = PREF_KEY_DEF_SERVER_BASE_URL;
      }
      return result;
	}
	
	/**
	 * Returns null if the listener key was never written.
	 */
	public static String getNetworkListenerKey(final Context context) {
		PreferenceStore prefs = new PreferenceStore(context);
		return prefs.getString(PREF_ON_NETWORK_CONNECTIVITY_LISTENER_KEY, null);
	}
	
	/**
	 * The external id, opt-in version and session id getters all return null when their key is
	 * absent.
	 */
	public static String getExternalId(final Context context) {
		PreferenceStore prefs = new PreferenceStore(context);
		return prefs.getString(PREF_KEY_EXTERNAL_ID, null);
	}
	
	public static String getOptinVersion(final Context context) {
		PreferenceStore prefs = new PreferenceStore(context);
		return prefs.getString(PREF_KEY_OPTIN_VERSION, null);
	}

	public static String getSessionId(final Context context) {
		PreferenceStore prefs = new PreferenceStore(context);
		return prefs.getString(PREF_KEY_SESSION_ID, null);
	}

	/**
	 * No default is passed, so an unset expiry yields whatever PreferenceStore.getLong returns for
	 * a missing key.
	 */
	public static long getSessionExpire(final Context context) {
		PreferenceStore prefs = new PreferenceStore(context);
		return prefs.getLong(PREF_KEY_SESSION_EXPIRE);
	}
	
	/**
	 * Returns an empty string rather than null when unset.
	 */
	public static String getSpeedSendLogAppInfo(final Context context) {
		PreferenceStore prefs = new PreferenceStore(context);
		return prefs.getString(PREF_KEY_SPEED_SEND_LOG_APPPTIONINFO,"");
	}

	public static void setStartSpeedAlarm(final Context context, final Boolean isStartAlarm) {
		PreferenceStore prefs = new PreferenceStore(context);
		prefs.putBoolean(PREF_IS_START_SPEED_ALARM, isStartAlarm);
	}
	
	/**
	 * false until setStartSpeedAlarm has stored a value.
	 */
	public static boolean isStartSpeedAlarm(final Context context) {
		PreferenceStore prefs = new PreferenceStore(context);
		return prefs.getBoolean(PREF_IS_START_SPEED_ALARM, false);
	}
	
	
	public static void setStartAlarm(final Context context, final Boolean isStartAlarm) {
		PreferenceStore prefs = new PreferenceStore(context);
		prefs.putBoolean(PREF_IS_START_ALARM, isStartAlarm);
	}
	
	/**
	 * false until setStartAlarm has stored a value.
	 */
	public static boolean isStartAlarm(final Context context) {
		PreferenceStore prefs = new PreferenceStore(context);
		return prefs.getBoolean(PREF_IS_START_ALARM, false);
	}

	public static void setStopAlarm(final Context context, final Boolean isStopAlarm) {
		PreferenceStore prefs = new PreferenceStore(context);
		prefs.putBoolean(PREF_IS_STOP_ALARM, isStopAlarm);
	}
	
	public static void setMaxAlarm(final Context context, final Boolean isMaxgAlarm) {
		PreferenceStore prefs = new PreferenceStore(context);
		prefs.putBoolean(PREF_IS_MAX_ALARM, isMaxgAlarm);
	}
	
	public static void setStayIn(final Context context, final Boolean isStayInFlag) {
		PreferenceStore prefs = new PreferenceStore(context);
		prefs.putBoolean(PREF_IS_STAY_IN, isStayInFlag);
	}
	/**
	 * The value is stored as a boolean flag, not an id string.
	 */
	public static void setEuUserId(final Context context, final boolean euflag) {
		PreferenceStore prefs = new PreferenceStore(context);
		prefs.putBoolean(PREF_KEY_EUUSER_ID, euflag);
	}
	
	/**
	 * The id is created lazily and then persisted. The first call finds null, generates a random
	 * UUID, stores it and returns it, and later calls return that same stored string. Only a
	 * missing value triggers generation: a stored empty string would be returned as it is.
	 */
	public static String getFixedSessionId(final Context context) {
		PreferenceStore prefs = new PreferenceStore(context);
		String sessionId = prefs.getString(PREF_KEY_FIXED_SESSION_ID, null);
		if (sessionId == null) {
			sessionId = UUID.randomUUID().toString();
			prefs.putString(PREF_KEY_FIXED_SESSION_ID, sessionId);
		}
		return sessionId;
	}
	
	public static void setLastUniqueKey(final Context context, final String last_unique_key) {
		PreferenceStore prefs = new PreferenceStore(context);
		prefs.putString(PREF_KEY_LOG_LAST_UNIQUE_KEY, last_unique_key);
	}
	
	public static String getLastUniqueKey(final Context context) {
		PreferenceStore prefs = new PreferenceStore(context);
		return prefs.getString(PREF_KEY_LOG_LAST_UNIQUE_KEY, null);
	}
	
	public static void setResponseRedirectUrl(final Context context, final String redirectUrl) {
		PreferenceStore prefs = new PreferenceStore(context);
		prefs.putString(PREF_RESPONSE_REDIRECT_URL, redirectUrl);
	}
	
	/**
	 * Returns an empty string when no redirect was recorded.
	 */
	public static String getResponseRedirectUrl(final Context context) {
		PreferenceStore prefs = new PreferenceStore(context);
		return prefs.getString(PREF_RESPONSE_REDIRECT_URL, "");
	}

	public static String getLocationSessionId(final Context context) {
		PreferenceStore prefs = new PreferenceStore(context);
		return prefs.getString(PREF_KEY_LOCATION_SESSION_ID, null);
	}
	
	/**
	 * Like getSessionExpire, this relies on PreferenceStore's own default for a missing long.
	 */
	public static long getLocationSessionExpire(final Context context) {
		PreferenceStore prefs = new PreferenceStore(context);
		return prefs.getLong(PREF_KEY_LOCATION_SESSION_EXPIRE);
	}
	
	public static void setLogHighPrecise(final Context context, final String precise) {
		PreferenceStore prefs = new PreferenceStore(context);
		prefs.putString(PREF_KEY_LOG_HIGH_PRECISE, precise);
	}

	/**
	 * The "-1" default is the unset marker noted on the key, so callers must check for it before
	 * treating the value as a setting.
	 */
	public static String getLogHighPrecise(final Context context) {
		PreferenceStore prefs = new PreferenceStore(context);
		return prefs.getString(PREF_KEY_LOG_HIGH_PRECISE, "-1");
	}
	
	public static void setLogServerSendOnOff(final Context context, final boolean onff) {
		PreferenceStore prefs = new PreferenceStore(context);
		prefs.putBoolean(PREF_KEY_LOG_SERVER_SEND_ONOFF, onff);
	}
	
	public static void setConfigContinueLogSend(final Context context, final boolean value) {
		PreferenceStore prefs = new PreferenceStore(context);
		prefs.putBoolean(PREF_CONFIG_CONTINUE_LOG_SEND_FLAG, value);
	}
	
	/**
	 * The default is 1*60*30 = 1800 when no interval has been stored.
	 */
	public static int getLogInterval(final Context context) {
		PreferenceStore prefs = new PreferenceStore(context);
		return prefs.getInt(PREF_LOG_INTERVAL_NEW_KEY, 1*60*30);
	}
	
	/**
	 * The default is 10*60 = 600 when no speed interval has been stored.
	 */
	public static int getSpeedLogInterval(final Context context) {
		PreferenceStore prefs = new PreferenceStore(context);
		return prefs.getInt(PREF_LOG_SPEED_INTERVAL_KEY, 10*60);
	}
	
	/**
	 * The default limit is 1.
	 */
	public static int getUnsendLimit(final Context context) {
		PreferenceStore prefs = new PreferenceStore(context);
		return prefs.getInt(PREF_LOG_UNSEND_LIMIT, 1);
	}
	
	public static void setMaxBgLoggingTimes(final Context context, final int maxBgLoggingTimesValue) {
		PreferenceStore prefs = new PreferenceStore(context);
		prefs.putInt(PREF_MAXBGLOGGINGTIMES_KEY, maxBgLoggingTimesValue);
	}
	
	/**
	 * Falls back to a built-in download address when none is stored.
	 */
	public static String getDownloadUrl(final Context context) {
		PreferenceStore prefs = new PreferenceStore(context);
		return prefs.getString(PREF_DOWNLOAD_URL, "https://download.vendor.example/test.gif");
	}
	
	/**
	 * The mobile and Wi-Fi up/down traffic setters each store a long counter under their own key
	 * and overwrite the previous value.
	 */
	public static void setMobileUpTraffic(final Context context, final long mobileUpValue) {
		PreferenceStore prefs = new PreferenceStore(context);
		prefs.putLong(PREF_KEY_TRAFFIC_MOBILEUP, mobileUpValue);
	}
	
	public static void setMobileDownTraffic(final Context context, final long mobileDownValue) {
		PreferenceStore prefs = new PreferenceStore(context);
		prefs.putLong(PREF_KEY_TRAFFIC_MOBILEDOWN, mobileDownValue);
	}
	
	public static void setWifiUpTraffic(final Context context, final long wifiUpValue) {
		PreferenceStore prefs = new PreferenceStore(context);
		prefs.putLong(PREF_KEY_TRAFFIC_WIFIUP, wifiUpValue);
	}
	
	public static void setWifiDownTraffic(final Context context, final long wifiDownValue) {
		PreferenceStore prefs = new PreferenceStore(context);
		prefs.putLong(PREF_KEY_TRAFFIC_WIFIDOWN, wifiDownValue);
	}
}
