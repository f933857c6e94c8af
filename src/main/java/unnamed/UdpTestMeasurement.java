/*
 * Merges several results into one row: fillValues sets the name column to udptest, then each
 * stored result adds its own columns. The builder keeps at most one result per concrete class, so
 * a second result of the same class replaces the first, and null is skipped. HashMap order decides
 * which result writes last when two use the same column.
 */
package unnamed;

import android.content.ContentValues;

import java.util.HashMap;

public class UdpTestMeasurement implements Measurement2 {
    public final HashMap<Class, Measurement2> measurements;

    public UdpTestMeasurement(Builder builder) {
        String name = builder.name;
        this.measurements = builder.measurements;
    }

    @Override
    public ContentValues fillValues(ContentValues contentValues) {
        contentValues.put("name", "udptest");
        for (Measurement2 measurement : this.measurements.values()) {
            measurement.fillValues(contentValues);
        }
        return contentValues;
    }

    @Override
    public EmptyFlags getResult() {
        return EmptyFlags.EMPTY;
    }

    public static class Builder {
        public String name;
        public final HashMap<Class, Measurement2> measurements = new HashMap<>();

        public Builder addMeasurement(Measurement2 measurement2) {
            if (measurement2 != null) {
                this.measurements.put(measurement2.getClass(), measurement2);
            }
            return this;
        }
    }
}
