package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Chooses the speed-test server. With the LATENCY method and measured latencies it takes the
 * configured server with the lowest latency; otherwise the caller picks one at random.
 */
public class ServerSelector {
    public final SpeedTestConfig config;
    public final List<SpeedMeasurementResult.Entry> entries;
    public final List<String> serverNames = new ArrayList<>();
    public final Random random = new Random();
    public ServerSelectionStatus status = ServerSelectionStatus.UNKNOWN;
    public String serverName = "invalid-server-name";

    public ServerSelector(Context context, TelephonyHelper telephony, ConnectivityProvider permissions,
                          SpeedTestConfig config, List<SpeedMeasurementResult.Entry> entries) {
        this.config = config;
        this.entries = entries;
        for (Endpoint endpoint : config.downloadServers) {
            if (endpoint.name != null && !serverNames.contains(endpoint.name)) {
                serverNames.add(endpoint.name);
            }
        }
        for (Endpoint endpoint : config.uploadServers) {
            if (endpoint.name != null && !serverNames.contains(endpoint.name)) {
                serverNames.add(endpoint.name);
            }
        }
        if (config.serverSelectionMethod == ServerSelectionMethod.LATENCY && entries != null && !entries.isEmpty()) {
            status = ServerSelectionStatus.MAX_LATENCY_THRESHOLD;
        }
    }

    /** The named server with the lowest measured latency, or "invalid-server-name". */
    public String selectServer(List<String> names) {
        String best = "invalid-server-name";
        long bestLatency = Long.MAX_VALUE;
        if (entries != null) {
            for (SpeedMeasurementResult.Entry entry : entries) {
                if (names.contains(entry.name) && entry.latencyMs >= 0 && entry.latencyMs < bestLatency) {
                    best = entry.name;
                    bestLatency = entry.latencyMs;
                }
            }
        }
        return best;
    }

    public String buildUrl(String name, BaseSpeedTest.TransferType type) {
        List<Endpoint> endpoints = type == BaseSpeedTest.TransferType.UPLOAD ? config.uploadServers : config.downloadServers;
        for (Endpoint endpoint : endpoints) {
            if (name.equals(endpoint.name)) {
                return endpoint.url;
            }
        }
        return endpoints.isEmpty() ? "" : endpoints.get(0).url;
    }
}
