/*
 * Holds a network connection type code and derives a Wi-Fi connected flag from it.
 * setNetworkConnectionType is the only place that sets the flag: code 1 means connected and any
 * other code means disconnected. getResult turns the flag into an event and returns EMPTY until
 * the setter has run. fillValues writes one column per ResultField constant, under the constant's
 * name; the only constant is the connection type.
 */
package unnamed;

import android.content.ContentValues;

public class WifiConnectedMeasurement implements MeasurementResult {

    /**
     * Starts at -1 before any value is set; fillValues stores that as is while wifiConnected stays
     * null.
     */
    public Integer networkConnectionType = Integer.valueOf(-1);

    public Boolean wifiConnected;

    public enum ResultField implements CellFieldKey {
        /**
         * 3000000 is kept as this field's version and Integer as its value type.
         */
        NETWORK_CONNECTION_TYPE(3000000, Integer.class);
        public final Class type;
        public final int version;

        private ResultField(int i, Class cls) {
            this.type = cls;
            this.version = i;
        }

        @Override
        public int getVersion() {
            return this.version;
        }

        @Override
        public String getName() {
            return name();
        }

        @Override
        public Class getType() {
            return this.type;
        }
    }

    public void setNetworkConnectionType(int i) {
        Integer valueOf = Integer.valueOf(i);
        this.networkConnectionType = valueOf;
        // Example: 1 gives true, while 0 or -1 gives false.
        this.wifiConnected = Boolean.valueOf(valueOf.intValue() == 1);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("WifiConnectedMeasurementResult{");
        sb.append("networkConnectionType=");
        sb.append(this.networkConnectionType);
        sb.append(", wifiConnected=");
        sb.append(this.wifiConnected);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public ContentValues fillValues(ContentValues contentValues) {
        for (ResultField str : ResultField.values()) {
            // Stays null for any constant not matched below, and putValue then receives null for
            // that column.
            Object num = null;
            String name = str.getName();
            if (str == ResultField.NETWORK_CONNECTION_TYPE) {
                num = this.networkConnectionType;
            }
            AppContext.putValue(contentValues, name, num);
        }
        return contentValues;
    }

    @Override
    public EmptyFlags getResult() {
        Boolean bool = this.wifiConnected;
        if (bool == null) {
            // Null means the setter never ran, which is different from a disconnected result.
            return EmptyFlags.EMPTY;
        }
        return bool.booleanValue() ? EmptyFlags.WIFI_CONNECTED : EmptyFlags.WIFI_DISCONNECTED;
    }
}
