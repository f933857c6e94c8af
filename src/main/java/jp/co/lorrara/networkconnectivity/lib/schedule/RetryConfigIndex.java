/*
 * Indexes MeasureConfig entries by network type, mode and retry type so find needs one map lookup,
 * falling back to network type 9's entries when the requested type never appeared in the input.
 */
package jp.co.lorrara.networkconnectivity.lib.schedule;

import jp.co.lorrara.networkconnectivity.lib.db.dto.MeasureConfig;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class RetryConfigIndex {
    public HashMap<String, MeasureConfig> entriesByKey;
    /**
     * Every network type seen in the input; find uses it to decide whether to fall back.
     */
    public Set<Integer> networkTypes;

    public RetryConfigIndex(Collection<MeasureConfig> configList) {
        buildIndex(configList);
    }

    private void buildIndex(Collection<MeasureConfig> configList) {
        this.entriesByKey = new HashMap<String, MeasureConfig>();
        this.networkTypes = new HashSet<Integer>();

        if (configList == null) {
            return;
        }

        // A later config with the same triple replaces an earlier one. A null list leaves both
        // collections empty, so find returns null.
        for (MeasureConfig config : configList) {
            this.networkTypes.add(config.networkType);
            this.entriesByKey.put(String.format(
                "networkType:%d-mode:%d-retryType:%d",
                config.networkType,
                config.mode,
                config.retryType
            ), config);
        }
    }

    public final MeasureConfig find(int networkType, int mode, int retryType) {
        // Only unknown types fall back; a known type with no matching mode or retryType returns
        // null. Example: types {1,9}, find(4,0,1) looks up "networkType:9-mode:0-retryType:1".
        if (!this.networkTypes.contains(networkType)) {
            // 未登録のネットワーク種別は networkType:9 の設定を使う
            networkType = 9;
        }
        return entriesByKey.get(String.format(
            "networkType:%d-mode:%d-retryType:%d",
            networkType,
            mode,
            retryType
        ));
    }
}
