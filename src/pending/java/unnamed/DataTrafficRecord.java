/*
 * Records two snapshots of traffic counters, split by Wi-Fi and cellular, by transmit and receive,
 * and by bytes, packets and drops, plus the start and end of the interval between them. Callers
 * fill the public fields, and fillValues then writes one entry per DataTrafficField through
 * AppContext.putValue. DELTA keys are computed by diff as the later snapshot minus the earlier
 * one, and TOT keys are copied from the earlier snapshot. A traffic-stats source matching the
 * platform level is chosen once in the constructor, and getResult always reports EmptyFlags.EMPTY.
 */
package unnamed;

import android.content.ContentValues;
import android.os.Build;

public class DataTrafficRecord implements Measurement2 {
    /**
     * Earlier snapshot: it is subtracted in every delta and is the only source of the TOT keys.
     */
    public Long totTxBytesWifi;
    public Long totRxBytesWifi;
    public Long totTxBytesCell;
    public Long totRxBytesCell;
    /**
     * Later snapshot: it is read only as the first argument to diff and is never written on its
     * own.
     */
    public Long newTotTxBytesWifi;
    public Long newTotRxBytesWifi;
    public Long newTotTxBytesCell;
    public Long newTotRxBytesCell;
    /**
     * Interval bounds. Only their difference is written, under DT_DELTA_INTERVAL.
     */
    public Long intervalStart;
    public Long intervalEnd;
    public Long newTotTxDropsWifi;
    public Long newTotTxPacketsWifi;
    public Long newTotTxDropsCell;
    public Long newTotTxPacketsCell;
    public Long newTotRxDropsWifi;
    public Long newTotRxPacketsWifi;
    public Long newTotRxDropsCell;
    public Long newTotRxPacketsCell;
    public Long totTxDropsWifi;
    public Long totTxPacketsWifi;
    public Long totTxDropsCell;
    public Long totTxPacketsCell;
    public Long totRxDropsWifi;
    public Long totRxPacketsWifi;
    public Long totRxDropsCell;
    public Long totRxPacketsCell;
    
    /**
     * Picked once at construction and not consulted by fillValues or diff.
     */
    public final TrafficStatsSource helper;

    public DataTrafficRecord() {
        BuildInfo.getInstance();
        // SDK 24 is Android 7.0 Nougat, so older devices get the legacy source.
        helper = Build.VERSION.SDK_INT >= 24 ? new NougatTrafficStatsSource() : new LegacyTrafficStatsSource();
    }

    @Override
    public ContentValues fillValues(ContentValues contentValues) {
        // Makes one putValue call per constant, in declaration order. A constant with no case
        // below is written as null.
        for (DataTrafficField dataTrafficField : DataTrafficField.values()) {
            String name = dataTrafficField.getName();
            Long value = null;
            switch (dataTrafficField) {
                case DT_DELTA_TX_BYTES_WIFI:
                    // Example: totTxBytesWifi 1000 and newTotTxBytesWifi 1500 give 500, and a null
                    // in either gives null.
                    value = diff(newTotTxBytesWifi, totTxBytesWifi);
                    break;
                case DT_DELTA_RX_BYTES_WIFI:
                    value = diff(newTotRxBytesWifi, totRxBytesWifi);
                    break;
                case DT_DELTA_TX_BYTES_CELL:
                    value = diff(newTotTxBytesCell, totTxBytesCell);
                    break;
                case DT_DELTA_RX_BYTES_CELL:
                    value = diff(newTotRxBytesCell, totRxBytesCell);
                    break;
                case DT_TOT_TX_BYTES_WIFI:
                    // TOT keys report the earlier snapshot as stored, not the later one.
                    value = totTxBytesWifi;
                    break;
                case DT_TOT_RX_BYTES_WIFI:
                    value = totRxBytesWifi;
                    break;
                case DT_TOT_TX_BYTES_CELL:
                    value = totTxBytesCell;
                    break;
                case DT_TOT_RX_BYTES_CELL:
                    value = totRxBytesCell;
                    break;
                case DT_DELTA_TX_DROPS_WIFI:
                    value = diff(newTotTxDropsWifi, totTxDropsWifi);
                    break;
                case DT_DELTA_TX_PACKETS_WIFI:
                    value = diff(newTotTxPacketsWifi, totTxPacketsWifi);
                    break;
                case DT_DELTA_TX_DROPS_CELL:
                    value = diff(newTotTxDropsCell, totTxDropsCell);
                    break;
                case DT_DELTA_TX_PACKETS_CELL:
                    value = diff(newTotTxPacketsCell, totTxPacketsCell);
                    break;
                case DT_DELTA_RX_DROPS_WIFI:
                    value = diff(newTotRxDropsWifi, totRxDropsWifi);
                    break;
                case DT_DELTA_RX_PACKETS_WIFI:
                    value = diff(newTotRxPacketsWifi, totRxPacketsWifi);
                    break;
                case DT_DELTA_RX_DROPS_CELL:
                    value = diff(newTotRxDropsCell, totRxDropsCell);
                    break;
                case DT_DELTA_RX_PACKETS_CELL:
                    value = diff(newTotRxPacketsCell, totRxPacketsCell);
                    break;
                case DT_TOT_TX_DROPS_WIFI:
                    value = totTxDropsWifi;
                    break;
                case DT_TOT_TX_PACKETS_WIFI:
                    value = totTxPacketsWifi;
                    break;
                case DT_TOT_TX_DROPS_CELL:
                    value = totTxDropsCell;
                    break;
                case DT_TOT_TX_PACKETS_CELL:
                    value = totTxPacketsCell;
                    break;
                case DT_TOT_RX_DROPS_WIFI:
                    value = totRxDropsWifi;
                    break;
                case DT_TOT_RX_PACKETS_WIFI:
                    value = totRxPacketsWifi;
                    break;
                case DT_TOT_RX_DROPS_CELL:
                    value = totRxDropsCell;
                    break;
                case DT_TOT_RX_PACKETS_CELL:
                    value = totRxPacketsCell;
                    break;
                case DT_DELTA_INTERVAL:
                    // Example: intervalStart 10000 and intervalEnd 70000 give 60000.
                    value = diff(intervalEnd, intervalStart);
                    break;
            }
            AppContext.putValue(contentValues, name, value);
        }
        // Returns the given instance, so callers can keep adding to it.
        return contentValues;
    }

    /**
     * Returns null when either input is null, so a missing snapshot leaves the delta empty rather
     * than zero. Otherwise it does plain long subtraction, which is negative when newer is smaller
     * than older.
     */
    public final Long diff(Long newer, Long older) {
        if (newer != null && older != null) {
            return Long.valueOf(newer - older);
        }
        return null;
    }
    
    public enum Direction {TX, RX}

    public enum Metric {
        BYTES, PACKETS, DROPPED
    }

    /**
     * Column keys written by fillValues. Each key is the constant's name(), and every constant
     * carries the same version.
     */
    public enum DataTrafficField implements CellFieldKey {
        DT_DELTA_TX_BYTES_WIFI(Long.class),
        DT_DELTA_RX_BYTES_WIFI(Long.class),
        DT_DELTA_TX_BYTES_CELL(Long.class),
        DT_DELTA_RX_BYTES_CELL(Long.class),
        DT_TOT_TX_BYTES_WIFI(Long.class),
        DT_TOT_RX_BYTES_WIFI(Long.class),
        DT_TOT_TX_BYTES_CELL(Long.class),
        DT_TOT_RX_BYTES_CELL(Long.class),
        /**
         * This is the only constant declaring Integer as its type; the rest declare Long.
         */
        DT_DELTA_INTERVAL(Integer.class),
        DT_DELTA_TX_DROPS_WIFI(Long.class),
        DT_DELTA_TX_PACKETS_WIFI(Long.class),
        DT_DELTA_TX_DROPS_CELL(Long.class),
        DT_DELTA_TX_PACKETS_CELL(Long.class),
        DT_DELTA_RX_DROPS_WIFI(Long.class),
        DT_DELTA_RX_PACKETS_WIFI(Long.class),
        DT_DELTA_RX_DROPS_CELL(Long.class),
        DT_DELTA_RX_PACKETS_CELL(Long.class),
        DT_TOT_TX_DROPS_WIFI(Long.class),
        DT_TOT_TX_PACKETS_WIFI(Long.class),
        DT_TOT_TX_DROPS_CELL(Long.class),
        DT_TOT_TX_PACKETS_CELL(Long.class),
        DT_TOT_RX_DROPS_WIFI(Long.class),
        DT_TOT_RX_PACKETS_WIFI(Long.class),
        DT_TOT_RX_DROPS_CELL(Long.class),
        DT_TOT_RX_PACKETS_CELL(Long.class);

        public final Class type;
        public final int version;

        /**
         * Sets one fixed version for every constant, so only the type varies between constants.
         */
        DataTrafficField(Class cls) {
            type = cls;
            version = 3010000;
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

    public enum NetworkType {
        CELL, WIFI
    }

    @Override
    public EmptyFlags getResult() {
        // Returns EmptyFlags.EMPTY no matter what the counters hold.
        return EmptyFlags.EMPTY;
    }
}
