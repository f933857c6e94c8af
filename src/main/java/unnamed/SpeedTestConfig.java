/*
 * Builds speed-test settings from a configuration object and later answers value lookups by
 * network type. fromConfig reads thread counts, timeouts, durations, ping parameters and kilobyte
 * thresholds from the test-settings JSON, each with a fixed fallback. It reads the three server
 * lists and the selection method from the server-settings JSON, and takes six tier values from the
 * wrapper. parseServers turns each server array into Endpoint objects, and getValueForNetworkType
 * picks one stored tier value by the ordinal of the network group. The configuration passed in
 * must be a ConfigWrapper, because every read in fromConfig casts to it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpeedTestConfig implements TestConfig {

    public int downloadThreads;
    public long pingWaitTime;
    /**
     * Upload and download thresholds (this field and the next) fall back to 0 when their key is
     * absent or cannot be read as a long.
     */
    public long uploadThresholdKb;
    public long downloadThresholdKb;
    public int uploadThreads;
    public int downloadTimeout;
    public int uploadTimeout;
    /**
     * For both download and upload, the foreground duration falls back to 10000 and the background
     * duration falls back to 5000.
     */
    public int downloadDurationFg;
    public int downloadDurationBg;
    public int uploadDurationFg;
    public int uploadDurationBg;
    public int numPings;
    public ServerSelectionMethod serverSelectionMethod;
    /**
     * Max duration for the ping test.
     */
    public int pingMaxDuration;
    public List<Endpoint> downloadServers;
    public List<Endpoint> uploadServers;
    public List<Endpoint> latencyServers;
    /**
     * defaultValue comes from tier 0 and valueTier1 to valueTier3 come from tiers 1 to 3, but
     * valueTier4 and valueTier5 read tiers 8 and 13.
     */
    public int defaultValue;
    public int valueTier1;
    public int valueTier2;
    public int valueTier3;
    public int valueTier4;
    public int valueTier5;

    public static SpeedTestConfig fromConfig(Loggable cfg) {
        SpeedTestConfig tpc = new SpeedTestConfig();
        // Every numeric setting below follows the same pattern: a hard-coded fallback that is
        // replaced only when the key exists and converts to the requested type. Any exception,
        // such as a missing key or a non-numeric value, keeps the fallback.
        JSONObject json = ((ConfigWrapper) cfg).testSettings.json;
        int downloadThreads = 4;
        try {
            downloadThreads = json.getInt("download_threads");
        } catch (Exception e) {
        }
        tpc.downloadThreads = downloadThreads;
        // If this lookup yields null, parseServers returns an empty list instead of failing, so a
        // missing server array means no download servers.
        tpc.downloadServers = parseServers(((ConfigWrapper) cfg).serverSettings.optJsonArray("download_servers"));
        JSONObject json1 = ((ConfigWrapper) cfg).testSettings.json;
        int downloadTimeout = 5000;
        try {
            downloadTimeout = json1.getInt("download_timeout");
        } catch (Exception e) {
        }
        tpc.downloadTimeout = downloadTimeout;
        JSONObject json2 = ((ConfigWrapper) cfg).testSettings.json;
        int downloadDurationBg = 5000;
        try {
            downloadDurationBg = json2.getInt("download_duration_bg");
        } catch (Exception e) {
        }
        tpc.downloadDurationBg = downloadDurationBg;
        JSONObject json3 = ((ConfigWrapper) cfg).testSettings.json;
        int downloadDurationFg = 10000;
        try {
            downloadDurationFg = json3.getInt("download_duration_fg");
        } catch (Exception e) {
        }
        tpc.downloadDurationFg = downloadDurationFg;
        JSONObject json4 = ((ConfigWrapper) cfg).testSettings.json;
        int uploadThreads = 2;
        try {
            uploadThreads = json4.getInt("upload_threads");
        } catch (Exception e) {
        }
        tpc.uploadThreads = uploadThreads;
        tpc.uploadServers = parseServers(((ConfigWrapper) cfg).serverSettings.optJsonArray("upload_servers"));
        JSONObject json5 = ((ConfigWrapper) cfg).testSettings.json;
        int uploadDurationBg = 5000;
        try {
            uploadDurationBg = json5.getInt("upload_duration_bg");
        } catch (Exception e) {
        }
        tpc.uploadDurationBg = uploadDurationBg;
        JSONObject json6 = ((ConfigWrapper) cfg).testSettings.json;
        int uploadDurationFg = 10000;
        try {
            uploadDurationFg = json6.getInt("upload_duration_fg");
        } catch (Exception e) {
        }
        tpc.uploadDurationFg = uploadDurationFg;
        JSONObject json7 = ((ConfigWrapper) cfg).testSettings.json;
        int uploadTimeout = 5000;
        try {
            uploadTimeout = json7.getInt("upload_timeout");
        } catch (Exception e) {
        }
        tpc.uploadTimeout = uploadTimeout;
        tpc.latencyServers = parseServers(((ConfigWrapper) cfg).serverSettings.optJsonArray("latency_servers"));
        JSONObject json8 = ((ConfigWrapper) cfg).testSettings.json;
        int pingWaitTime = 50;
        try {
            pingWaitTime = json8.getInt("ping_wait_time");
        } catch (Exception e) {
        }
        tpc.pingWaitTime = pingWaitTime;
        JSONObject json9 = ((ConfigWrapper) cfg).testSettings.json;
        int numPings = 5;
        try {
            numPings = json9.getInt("num_pings");
        } catch (Exception e) {
        }
        tpc.numPings = numPings;
        JSONObject json10 = ((ConfigWrapper) cfg).testSettings.json;
        int pingMaxDuration = 10000;
        try {
            pingMaxDuration = json10.getInt("ping_max_duration");
        } catch (Exception e) {
        }
        tpc.pingMaxDuration = pingMaxDuration;
        tpc.defaultValue = ((ConfigWrapper) cfg).getTierValue(0);
        tpc.valueTier1 = ((ConfigWrapper) cfg).getTierValue(1);
        tpc.valueTier2 = ((ConfigWrapper) cfg).getTierValue(2);
        tpc.valueTier3 = ((ConfigWrapper) cfg).getTierValue(3);
        tpc.valueTier4 = ((ConfigWrapper) cfg).getTierValue(8);
        tpc.valueTier5 = ((ConfigWrapper) cfg).getTierValue(13);
        // When the key is absent, the empty string stays in place and valueOf rejects it, leaving
        // UNKNOWN. The value is upper-cased first, so a lowercase name in the JSON still matches
        // its enum constant.
        String serverSelectionString = "";
        try {
            serverSelectionString = ((ConfigWrapper) cfg).serverSettings.json.getString("server_selection_method");
        } catch (JSONException ignored) {
        }
        ServerSelectionMethod selectionMethod = ServerSelectionMethod.UNKNOWN;
        try {
            selectionMethod = ServerSelectionMethod.valueOf(serverSelectionString.toUpperCase());
        } catch (IllegalArgumentException ignored) {
        }
        tpc.serverSelectionMethod = selectionMethod;
        JSONObject json11 = ((ConfigWrapper) cfg).testSettings.json;
        long downloadThresholdKb = 0L;
        try {
            downloadThresholdKb = json11.getLong("download_threshold_in_kilobytes");
        } catch (Exception e) {
        }
        tpc.downloadThresholdKb = downloadThresholdKb;
        JSONObject json12 = ((ConfigWrapper) cfg).testSettings.json;
        long uploadThresholdKb = 0L;
        try {
            uploadThresholdKb = json12.getLong("upload_threshold_in_kilobytes");
        } catch (Exception e) {
        }
        tpc.uploadThresholdKb = uploadThresholdKb;
        return tpc;
    }

    /**
     * Picks a tier value by the ordinal of the network group for the type. Ordinals 1 to 5 return
     * valueTier1 to valueTier5, and ordinal 0 or any ordinal above 5 returns defaultValue. For
     * example, a type whose group has ordinal 4 yields valueTier4, which holds the value
     * configured for tier 8.
     */
    public int getValueForNetworkType(int type) {
        int ret;
        switch (AppContext.getNetworkGroup(type).ordinal()) {
            case 1:
                ret = this.valueTier1;
                break;
            case 2:
                ret = this.valueTier2;
                break;
            case 3:
                ret = this.valueTier3;
                break;
            case 4:
                ret = this.valueTier4;
                break;
            case 5:
                ret = this.valueTier5;
                break;
            default:
                ret = this.defaultValue;
        }
        return ret;
    }

    /**
     * Converts each JSON object in the array into an Endpoint and keeps the array's order. A null
     * array gives an empty list. If an element is not an object, or building an Endpoint throws
     * JSONException or NullPointerException, the loop stops and the servers parsed up to that
     * point are returned.
     */
    public static List<Endpoint> parseServers(JSONArray serverArray) {
        List<Endpoint> servers = new ArrayList<>();
        if (serverArray != null) {
            try {
                for (int i = 0; i < serverArray.length(); i++) {
                    JSONObject endpointJson = serverArray.getJSONObject(i);
                    servers.add(new Endpoint(endpointJson));
                }
            } catch (JSONException | NullPointerException e) {
            }
        }
        return servers;
    }
}
