/*
 * Maps the two pressure field keys to stored record values, so a pressure measurement can be read
 * field by field.
 */
package unnamed;

/**
 * Exposes the pressure reading and its accuracy by field.
 */
public class PressureSensorProvider extends MeasurementRecord {

    @Override
    public Object getFieldValue(CellFieldKey field) {
        // A key that is not a PressureSensorType throws ClassCastException here.
        PressureSensorType type = (PressureSensorType) field;

        switch (type) {
            // PRESSURE reads minValue and PRESSURE_ACC reads maxValue, both inherited from
            // MeasurementRecord.
            case PRESSURE:
                return minValue;
            case PRESSURE_ACC:
                return maxValue;
            default:
                return null;
        }
    }

    @Override
    public CellFieldKey[] getFields() {
        // Fields come in declaration order: PRESSURE, then PRESSURE_ACC.
        return PressureSensorType.values();
    }

    public enum PressureSensorType implements CellFieldKey {
        /**
         * Both fields carry version 3000000 and declare their value class, Float or Integer.
         */
        PRESSURE(3000000, Float.class),
        PRESSURE_ACC(3000000, Integer.class);

        public final int version;
        public final Class type;

        PressureSensorType(int version, Class type) {
            this.type = type;
            this.version = version;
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
