/*
 * Describes a proximity measurement as two keyed fields: getFields exposes the ProximityKey
 * constants, and getFieldValue maps each one to an inherited value, PROXIMITY to minValue and
 * PROXIMITY_ACC to maxValue.
 */
package unnamed;

public class ProximitySensorDescriptor extends MeasurementRecord {
    @Override
    public CellFieldKey[] getFields() {
        return ProximityKey.values();
    }

    @Override
    public Object getFieldValue(CellFieldKey field) {
        // A key from another enum fails this cast with ClassCastException, and a null key passes
        // the cast but makes the switch throw NullPointerException.
        ProximityKey proximityKey = (ProximityKey) field;
        switch (proximityKey) {
            case PROXIMITY:
                return minValue;
            case PROXIMITY_ACC:
                return maxValue;
        }

        return null;
    }

    public enum ProximityKey implements CellFieldKey {
        /**
         * Both keys carry version 3_025_000 and the Float type, which getVersion and getType
         * return.
         */
        PROXIMITY(3_025_000,
                  Float.class),
        PROXIMITY_ACC(3_025_000,
                  Float.class);

        public final int version;
        public final Class type;

        ProximityKey(int version, Class typeClass) {
            this.version = version;
            type = typeClass;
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
}
