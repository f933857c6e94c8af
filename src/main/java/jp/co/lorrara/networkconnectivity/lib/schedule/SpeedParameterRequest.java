/*
 * Fetches speed-measurement parameters for one country from the server and replaces that country's
 * rows in the SpeedParameter and SpeedDetailParameter tables with them. The constructor picks the
 * API version for the country from a stored "CC:version,CC:version" preference and builds the
 * request URL. updateSpeedParameters runs the fetch under a static lock, so fetches from every
 * instance run one at a time. A fetch that stores at least one detail row raises that country's
 * stored version by one, and the next instance asks the server for that version.
 */
package jp.co.lorrara.networkconnectivity.lib.schedule;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import jp.co.lorrara.networkconnectivity.lib.db.DatabaseHelper;
import jp.co.lorrara.networkconnectivity.lib.db.dto.MeasureConfig;
import jp.co.lorrara.networkconnectivity.lib.db.dto.SpeedConfig;
import jp.co.lorrara.networkconnectivity.lib.db.SpeedDetailParameterDao;
import jp.co.lorrara.networkconnectivity.lib.db.SpeedParameterDao;
import jp.co.lorrara.networkconnectivity.lib.util.DebugLog;
import jp.co.lorrara.networkconnectivity.lib.util.PreferenceStore;
import jp.co.lorrara.networkconnectivity.lib.util.SdkPreferences;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SpeedParameterRequest {
    /**
     * Used for preferences, the database helper and debug logging throughout the fetch.
     */
    public Context context;
    /**
     * Static, so one monitor is shared by all instances; updateSpeedParameters holds it for the
     * whole delete-and-insert sequence.
     */
    public static Object lock = new Object();
    public String authToken;
    public String countryCode;
    /**
     * Read once in the constructor; fetchParameters writes apiVersion + 1 back into versionMap on
     * success, but this field keeps the old value.
     */
    public int apiVersion;
    public String parameterUrl;
    /**
     * Country code to API version string, parsed in the constructor and updated in place by a
     * successful fetch before being serialized back to preferences.
     */
    public HashMap<String, String> versionMap;

    /**
     * Falls back to 1 when the country has no entry (Integer.valueOf(null) throws) or the value is
     * not an integer: "3" gives 3, while "x" or a missing key gives 1.
     */
    public static int getApiVersion(String countryCode, HashMap<String, String> versionMap){
        int apiVersion = 1;
        String apiVersionString = versionMap.get(countryCode);
        try {
            apiVersion = Integer.valueOf(apiVersionString);
        } catch (Exception unused) {
        }
        return apiVersion;
    }

    /**
     * Inverse of parseVersions. {JP:"2", US:"1"} becomes "JP:2,US:1", but HashMap iteration order
     * is unspecified, so the pairs may come out in either order. An empty map gives "".
     */
    public static String serializeVersions(HashMap<String, String> apiVersionMap){
        StringBuffer versionBuffer = new StringBuffer("");
        // Puts the comma before every pair except the first, so the result has no leading or
        // trailing separator.
        boolean isFirst = true;
        for (String key : apiVersionMap.keySet()) {
            if (isFirst){
                isFirst = false;
            }else{
                versionBuffer.append(",");
            }
            versionBuffer.append(new StringBuilder().append(key)
                    .append(":").append( apiVersionMap.get(key)).toString());
        }
        return versionBuffer.toString();
    }

    // Parses "CC:version,CC:version" into a map of country code to API version
    public static HashMap<String, String> parseVersions(String apiVersionString){
        HashMap<String, String> versions = new HashMap();
        if (TextUtils.isEmpty(apiVersionString)) {
            return versions;
        }
        String[] cycles = apiVersionString.split(",");
        // split drops trailing empty strings, so an input of only commas such as "," yields a
        // zero-length array and an empty map.
        if (cycles.length <= 0){
            return versions;
        }
        for (String apiverString : cycles){
            if (!TextUtils.isEmpty(apiverString)) {
                String[] strings = apiverString.split(":");
                versions.put(strings[0], strings[1]);
            }
        }
        return versions;
    }

    /**
     * Returns null rather than a default when the key is missing or its value does not parse as a
     * float. getString also turns a JSON number into text, so both 2.5 and "2.5" give 2.5f.
     */
    public static Float getOptionalFloat(JSONObject json, String key) {
        try {
            return Float.valueOf(json.getString(key));
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * Example: with no stored preference and matching countries, "JP" gives versionMap {JP:"1",
     * US:"1"}, apiVersion 1 and a URL of the server base plus
     * "/appparam/speedparam?ostype=android&countrycode=JP&apiver=1".
     */
    public SpeedParameterRequest(Context context, String countryCode) {
        this.context = context;
        this.authToken = SdkPreferences.getAuthenticationKey(this.context);
        this.countryCode = countryCode;
        String currentCountry = CountryCodeResolver.getCountryCode(this.context);
        // Stored versions are used only when the device country cannot be resolved or matches the
        // requested one; for any other country the map restarts from the defaults, so the request
        // goes out with version 1 unless that default gives otherwise.
        if (currentCountry == null || currentCountry.equals(this.countryCode)){
            this.versionMap = parseVersions(new PreferenceStore(this.context).getString("pref_key_speed_api_ver_string_new20180827", "JP:1,US:1"));
        }else{
            this.versionMap = parseVersions("JP:1,US:1");
        }
        // Countries outside the defaults start at version "1", so getApiVersion always finds an
        // entry and apiVersion is at least that.
        if (!this.versionMap.containsKey(this.countryCode)) {
            this.versionMap.put(this.countryCode, "1");
        }
        this.apiVersion = getApiVersion(this.countryCode, this.versionMap);
        new PreferenceStore(this.context).putString("pref_key_speed_country_ver", this.countryCode);
        this.parameterUrl = String.format("%s%s?ostype=android&countrycode=%s&apiver=%d",
                new Object[]{SdkPreferences.getServerBaseUrl(this.context), "/appparam/speedparam", this.countryCode, Integer.valueOf(this.apiVersion)});
    }

    /**
     * Returns true only when the server answers 200 with a JSON body whose "parameters" array has
     * at least one entry. Other codes, an empty body, a missing required field or any network
     * error return false; the outer catch logs exceptions and the finally block always disconnects
     * and logs.
     */
    private boolean fetchParameters() {
        HttpURLConnection con = null;
        boolean isSuccess = false;
        try {
            URL url = new URL(this.parameterUrl);
            DebugLog.log(this.context, "NeParameterRequest", String.format("URL:%s", new Object[]{this.parameterUrl}));
            con = (HttpURLConnection) url.openConnection();
            con.setRequestMethod("GET");
            con.setConnectTimeout(10000);
            con.setReadTimeout(10000);
            // Authentication key read from SdkPreferences in the constructor; it is sent as is,
            // even when null.
            con.setRequestProperty("X-Authentication-Lorrara", this.authToken);
            con.setRequestProperty("Content-Type", "application/json");
            con.setUseCaches(false);
            con.connect();
            int responseCode = con.getResponseCode();
            DebugLog.log(this.context, "NeParameterRequest", String.format("Response: %s(%s)",
                    new Object[]{Integer.valueOf(responseCode), con.getResponseMessage()}));
            if (responseCode == 200){
                JSONObject json = null;
                String response = readBody(con);
                if (!TextUtils.isEmpty(response)) {
                    json = new JSONObject(response);
                }
                // An empty body leaves json null; the early return still runs the finally block,
                // so the connection is closed.
                if (json == null){
                    return isSuccess;
                }

                // Remove the stored parameters of this country before saving the new ones
                SpeedParameterDao.getInstance();
                // Both tables are cleared for this country before the new values are read. Each
                // delete has its own try/catch, so a database error is only logged and the method
                // moves on to the inserts.
                try {
                    if (DatabaseHelper.getInstance(this.context).getWritableDatabase()
                            .delete("SpeedParameter", "countryCode= ?", new String[]{this.countryCode}) == -1L) {
                        DebugLog.log(this.context, "SpeedParameterDao", "Error. failed to deleteByCountryCode Database.");
                    }
                } catch (Exception deleteError) {
                    DebugLog.logException(this.context, "SpeedParameterDao", "deleteByCountryCode", deleteError);
                }
                SpeedDetailParameterDao.getInstance();
                try {
                    SQLiteDatabase database = DatabaseHelper.getInstance(this.context).getWritableDatabase();
                    if (database.delete("SpeedDetailParameter", "countryCode= ?", new String[]{this.countryCode}) == -1L) {
                        DebugLog.log(this.context, "SpeedDetailParameterDao", "Error. failed to deleteByCountryCode Database.");
                    }
                } catch (Exception deleteError) {
                    DebugLog.logException(this.context, "SpeedDetailParameterDao", "deleteByCountryCode", deleteError);
                }
                // getString and getInt throw JSONException when a top-level field is missing or of
                // the wrong type, which sends control to the outer catch and returns false. Rows
                // for this country have already been deleted by then.
                SpeedConfig parameter = new SpeedConfig();
                parameter.destNECAddress = json.getString("destNECAddress");
                parameter.destNDSAddress = json.getString("destNDSAddress");
                parameter.interval = json.getInt("interval");
                parameter.downParameterType = json.getInt("downParameterType");
                parameter.upParameterType = json.getInt("upParameterType");
                parameter.countryCode = this.countryCode;
                // Written to preferences as soon as it is parsed, before the remaining required
                // fields are read, so it persists even if a later getInt throws.
                new PreferenceStore(this.context).putInt("pref_log_speed_interval_key", parameter.interval);
                parameter.speedCnt = json.getInt("speedCnt");
                parameter.foregroundSpeedCnt = json.getInt("foregroundSpeedCnt");
                parameter.morningSpeedCnt = json.getInt("morningSpeedCnt");
                parameter.middleSpeedHour = json.getInt("middleSpeedHour");
                parameter.afternoonSpeedCnt = json.getInt("afternoonSpeedCnt");
                SpeedParameterDao.getInstance();
                ContentValues parameterValues = new ContentValues();
                parameterValues.put("countryCode", parameter.countryCode);
                parameterValues.put("downParameterType", Integer.valueOf(parameter.downParameterType));
                parameterValues.put("upParameterType", Integer.valueOf(parameter.upParameterType));
                parameterValues.put("destNECAddress", parameter.destNECAddress);
                parameterValues.put("destNDSAddress", parameter.destNDSAddress);
                parameterValues.put("speedCnt", Integer.valueOf(parameter.speedCnt));
                parameterValues.put("foregroundSpeedCnt", Integer.valueOf(parameter.foregroundSpeedCnt));
                parameterValues.put("interval", Integer.valueOf(parameter.interval));
                parameterValues.put("morningSpeedCnt", Integer.valueOf(parameter.morningSpeedCnt));
                parameterValues.put("middleSpeedHour", Integer.valueOf(parameter.middleSpeedHour));
                parameterValues.put("afternoonSpeedCnt", Integer.valueOf(parameter.afternoonSpeedCnt));
                // An insert failure is only logged; the method still goes on to the detail rows
                // and can still return true.
                try {
                    if (DatabaseHelper.getInstance(this.context).getWritableDatabase()
                            .insert("SpeedParameter", null, parameterValues) == -1L) {
                        DebugLog.log(this.context, "SpeedParameterDao", "Error. failed to insert Database.");
                    }
                } catch (Exception saveError) {
                    DebugLog.logException(this.context, "SpeedParameterDao", "save", saveError);
                }
                // getJSONArray throws when "parameters" is absent, so the fetch fails after the
                // SpeedParameter row has been written.
                JSONArray speedArray = json.getJSONArray("parameters");
                int length = speedArray.length();
                if (length > 0) {
                    MeasureConfig measureParameter;
                    JSONObject measureJson;
                    // Writes one SpeedDetailParameter row per array element, each tagged with this
                    // request's country code.
                    for (int idx = 0; idx < length; idx++) {
                        measureJson = speedArray.getJSONObject(idx);
                        measureParameter = new MeasureConfig();
                        measureParameter.countryCode = this.countryCode;
                        String optString = measureJson.getString("downloadUrl");
                        // The server sends the literal "null" when there is no download URL
                        Object downloadUrl = TextUtils.isEmpty(optString) ? optString :
                                "null".equals(optString) ? null : optString;
                        measureParameter.downloadUrl = (String) downloadUrl;
                        // The opt getters do not throw: a missing int field becomes 0, a missing
                        // double becomes NaN and a missing string becomes "". Optional floats
                        // below use getOptionalFloat, which stores null instead.
                        measureParameter.estimateCnt = measureJson.optInt("estimateCnt");
                        measureParameter.estimateInterval = measureJson.optInt("estimateInterval");
                        measureParameter.estimateTime = measureJson.optInt("estimateTime");
                        measureParameter.initPacketSize = measureJson.optInt("initPacketSize");
                        measureParameter.lowerLimitRetryRate = measureJson.optDouble("lowerLimitRetryRate");
                        measureParameter.upperLimitRetryRate = measureJson.optDouble("upperLimitRetryRate");
                        measureParameter.lowerLimitSpeed = measureJson.optString("lowerLimitSpeed");
                        measureParameter.upperLimitSpeed = measureJson.optString("upperLimitSpeed");
                        measureParameter.measureKey = measureJson.optInt("measureKey");
                        measureParameter.mode = measureJson.optInt("mode");
                        measureParameter.networkType = measureJson.optInt("networkType");
                        measureParameter.packetAddSize = measureJson.optInt("packetAddSize");
                        measureParameter.packetSendInterval = measureJson.optString("packetSendInterval");
                        measureParameter.packetSize = measureJson.optInt("packetSize");
                        measureParameter.pageEstimateCnt = measureJson.optInt("pageEstimateCnt");
                        measureParameter.pageLowerLimitRetryRate = measureJson.optDouble("pageLowerLimitRetryRate");
                        measureParameter.pageUpperLimitRetryRate = measureJson.optDouble("pageUpperLimitRetryRate");
                        measureParameter.retryType = measureJson.optInt("retryType");
                        measureParameter.tcpPort = measureJson.optInt("tcpPort");
                        measureParameter.udpPort = measureJson.optInt("udpPort");
                        measureParameter.trainInterval = measureJson.optString("trainInterval");
                        measureParameter.minAveElapsedTime = getOptionalFloat(measureJson, "minAveElapsedTime");
                        measureParameter.maxAveElapsedTime = getOptionalFloat(measureJson, "maxAveElapsedTime");
                        measureParameter.bottomElapsedTime = getOptionalFloat(measureJson, "bottomElapsedTime");
                        measureParameter.tcpOverHead = getOptionalFloat(measureJson, "tcpOverHead");
                        measureParameter.thresholdRetioMin = getOptionalFloat(measureJson, "thresholdRetioMin");
                        measureParameter.thresholdRetioMax = getOptionalFloat(measureJson, "thresholdRetioMax");
                        measureParameter.pctNextRetio = getOptionalFloat(measureJson, "pctNextRetio");
                        measureParameter.packetLossPctRetio = getOptionalFloat(measureJson, "packetLossPctRetio");
                        SpeedDetailParameterDao.getInstance();
                        ContentValues detailValues = new ContentValues();
                        detailValues.put("measureKey", measureParameter.measureKey);
                        detailValues.put("countryCode", measureParameter.countryCode);
                        detailValues.put("networkType", measureParameter.networkType);
                        detailValues.put("retryType", measureParameter.retryType);
                        detailValues.put("mode", measureParameter.mode);
                        detailValues.put("upperLimitSpeed", measureParameter.upperLimitSpeed);
                        detailValues.put("lowerLimitSpeed", measureParameter.lowerLimitSpeed);
                        detailValues.put("packetSendInterval", measureParameter.packetSendInterval);
                        detailValues.put("initPacketSize", measureParameter.initPacketSize);
                        detailValues.put("packetSize", measureParameter.packetSize);
                        detailValues.put("packetAddSize", measureParameter.packetAddSize);
                        detailValues.put("trainInterval", measureParameter.trainInterval);
                        detailValues.put("estimateTime", measureParameter.estimateTime);
                        detailValues.put("estimateInterval", measureParameter.estimateInterval);
                        detailValues.put("estimateCnt", measureParameter.estimateCnt);
                        detailValues.put("tcpPort", measureParameter.tcpPort);
                        detailValues.put("udpPort", measureParameter.udpPort);
                        detailValues.put("downloadUrl", measureParameter.downloadUrl);
                        detailValues.put("upperLimitRetryRate", measureParameter.upperLimitRetryRate);
                        detailValues.put("lowerLimitRetryRate", measureParameter.lowerLimitRetryRate);
                        detailValues.put("pageEstimateCnt", measureParameter.pageEstimateCnt);
                        detailValues.put("pageUpperLimitRetryRate", measureParameter.pageUpperLimitRetryRate);
                        detailValues.put("pageLowerLimitRetryRate", measureParameter.pageLowerLimitRetryRate);
                        detailValues.put("minAveElapsedTime", measureParameter.minAveElapsedTime);
                        detailValues.put("maxAveElapsedTime", measureParameter.maxAveElapsedTime);
                        detailValues.put("bottomElapsedTime", measureParameter.bottomElapsedTime);
                        detailValues.put("tcpOverHead", measureParameter.tcpOverHead);
                        detailValues.put("thresholdRetioMin", measureParameter.thresholdRetioMin);
                        detailValues.put("thresholdRetioMax", measureParameter.thresholdRetioMax);
                        detailValues.put("pctNextRetio", measureParameter.pctNextRetio);
                        detailValues.put("packetLossPctRetio", measureParameter.packetLossPctRetio);
                        // Like the main row, each detail insert failure is only logged, so one bad
                        // row does not stop the later ones.
                        try {
                            SQLiteDatabase database = DatabaseHelper.getInstance(this.context).getWritableDatabase();
                            if (database.insert("SpeedDetailParameter", null, detailValues) == -1L) {
                                DebugLog.log(this.context, "SpeedDetailParameterDao", "Error. failed to insert Database.");
                            }
                        } catch (Exception saveError) {
                            DebugLog.logException(this.context, "SpeedDetailParameterDao", "save", saveError);
                        }
                    }
                }
                // An empty "parameters" array keeps the version unchanged and returns false,
                // although the SpeedParameter row has already been replaced. Example: a successful
                // fetch at apiVersion 1 stores "JP:2" in the preference string, and the next
                // instance requests apiver=2.
                if (length > 0){
                    this.versionMap.put(this.countryCode, String.valueOf(this.apiVersion + 1));
                    new PreferenceStore(this.context).putString("pref_key_speed_api_ver_string_new20180827", serializeVersions(this.versionMap));
                    isSuccess = true;
                }
            }
        }catch (Exception e) {
            DebugLog.logException(this.context, "NeParameterRequest", "speedneparam finish.", e);
        }finally {
            if (con != null) {
                con.disconnect();
            }
            DebugLog.log(this.context, "NeParameterRequest", "speedneparam finish.");
        }
        return isSuccess;
    }

    /**
     * Reads the whole response body into memory and decodes it with the charset from Content-Type,
     * or UTF-8 when there is none.
     */
    public static String readBody(HttpURLConnection httpUrlConnection) throws IOException {
        String encoding = "UTF-8";
        String type = httpUrlConnection.getContentType();
        if (!TextUtils.isEmpty(type)) {
            int index = type.indexOf("charset=");
            // Takes everything after "charset=": "application/json; charset=UTF-8" gives "UTF-8".
            // Any text after the charset value stays in the name, and new String then throws
            // UnsupportedEncodingException.
            if (index != -1) {
                index += "charset=".length();
                encoding = type.substring(index);
            }
        }
        InputStream inputStream = new BufferedInputStream(httpUrlConnection.getInputStream());
        int totalSize = httpUrlConnection.getContentLength();
        // getContentLength returns -1 when the length is unknown, so the buffer is presized only
        // for a positive declared length and otherwise grows as needed.
        ByteArrayOutputStream buff = totalSize > 0 ? new ByteArrayOutputStream(totalSize) : new ByteArrayOutputStream();
        byte[] bytes = new byte[10240];
        // Copies 10 KB chunks until read returns -1 at end of stream; a zero-byte read writes
        // nothing and loops again.
        while (true) {
            int readSize = inputStream.read(bytes);
            if (readSize == -1) {
                break;
            } else if (readSize > 0) {
                buff.write(bytes, 0, readSize);
            }
        }
        return new String(buff.toByteArray(), encoding);
    }

    /**
     * Serializes fetches across all instances, so two requests for the same country cannot
     * interleave their deletes and inserts.
     */
    public final boolean updateSpeedParameters() {
        boolean fetchParameters;
        synchronized (lock) {
            fetchParameters = fetchParameters();
        }
        return fetchParameters;
    }
}
