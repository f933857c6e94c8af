/*
 * Holds whether Wi-Fi is on as a nullable Boolean and reports it as a row and as an EmptyFlags
 * state. A lazily created static instance is shared, and setWifiOn writes the value to both the
 * receiving object and that shared instance. Null means unknown: getResult returns EMPTY and
 * fillValues writes null to the column.
 */
package unnamed;

import android.content.ContentValues;

public class WifiOnOffMeasurement implements Measurement2 {
    public static WifiOnOffMeasurement instance;
    public Boolean mIsWifiOn;

    public static WifiOnOffMeasurement getInstance() {
        if (instance == null) {
            instance = new WifiOnOffMeasurement();
        }
        return instance;
    }

    public void setWifiOn(boolean wifiOn) {
        this.mIsWifiOn = wifiOn;
        getInstance().mIsWifiOn = wifiOn;
    }

    public String toString() {
        StringBuilder append = ProtoHelper.newBuilderWith("WifiOnOffMeasurementResult{mIsWifiOn=").append(this.mIsWifiOn);
        append.append('}');
        return append.toString();
    }

    @Override
    public EmptyFlags getResult() {
        Boolean bool = this.mIsWifiOn;
        // Three states: null gives EMPTY, true gives WIFI_ON and false gives WIFI_OFF.
        return bool == null ? EmptyFlags.EMPTY : bool.booleanValue() ? EmptyFlags.WIFI_ON : EmptyFlags.WIFI_OFF;
    }

    @Override
    public ContentValues fillValues(ContentValues contentValues) {
        for (CellFieldKey cellFieldKey : WifiOnOffField.values()) {
            // Each WifiOnOffField constant gets a column named after itself; only WIFI_ON carries
            // the value, and any other constant would be written as null.
            AppContext.putValue(contentValues, cellFieldKey.getName(), cellFieldKey == WifiOnOffField.WIFI_ON ? this.mIsWifiOn : null);
        }
        return contentValues;
    }

    public enum WifiOnOffField implements CellFieldKey {
        WIFI_ON(3009000, Boolean.class)
        ;

        public final Class type;
        public final int version;

        WifiOnOffField(int version, Class type) {
            this.type = type;
            this.version = version;
        }

        @Override
        public int getVersion() {
            return this.version;
        }

        @Override
        public String getName() {
            return this.name();
        }

        @Override
        public Class getType() {
            return this.type;
        }
    }
}
