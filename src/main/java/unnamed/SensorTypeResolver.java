/*
 * Exposes a sensor measurement record as two versioned fields, LIGHT and LIGHT_ACC. getFieldValue
 * maps LIGHT to the record's minValue and LIGHT_ACC to maxValue, which is where the sensor
 * collector stores the first event value and the accuracy. Any other key gives null.
 */
package unnamed;

public class SensorTypeResolver extends MeasurementRecord {
    @Override
    public CellFieldKey[] getFields() {
        return SensorType.values();
    }

    @Override
    public Object getFieldValue(CellFieldKey cellFieldKey) {
        switch ((SensorType) cellFieldKey) {
            case LIGHT:
                return this.minValue;
            case LIGHT_ACC:
                return this.maxValue;
            default:
                return null;
        }
    }

    public enum SensorType implements CellFieldKey {
        LIGHT(3000000, Float.class),
        LIGHT_ACC(3000000, Integer.class),
        ;

        public final Class type;
        public final int version;

        SensorType(int version, Class type) {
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
