package jp.co.lorrara.networkconnectivity.lib.alphsspeed;

import java.util.Map;

/**
 * Receives the result of SpmsTools.runMeasure: status keys (api_ver, ret_status, ret_reason,
 * status) and the engine's key/value pairs; type is the measurement type that was asked for.
 */
public interface MeasureResultCallback {
    void onResult(Map<String, String> result, int type);
}
