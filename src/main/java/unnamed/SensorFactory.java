package unnamed;

/** The temperature reading: value and accuracy of the first sensor event. */
public class SensorFactory extends MeasurementRecord {
    public enum TemperatureField implements CellFieldKey {
        TEMPERATURE(Float.class), TEMPERATURE_ACC(Integer.class);

        public final Class type;

        TemperatureField(Class type) {
            this.type = type;
        }

        @Override
        public String getName() {
            return name();
        }

        @Override
        public Class getType() {
            return type;
        }

        @Override
        public int getVersion() {
            return 3000000;
        }
    }

    @Override
    public Object getFieldValue(CellFieldKey field) {
        return field == TemperatureField.TEMPERATURE ? (Object) minValue : (Object) (int) maxValue;
    }

    @Override
    public CellFieldKey[] getFields() {
        return TemperatureField.values();
    }
}
