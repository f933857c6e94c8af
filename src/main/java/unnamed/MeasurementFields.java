package unnamed;

/** Cell and location columns attached to a result row. */
public class MeasurementFields {
    public enum Field implements CellFieldKey {
        CELL_INFO(String.class), LATITUDE(Double.class), LONGITUDE(Double.class), LOCATION_TIME(Long.class);

        public final Class type;

        Field(Class type) {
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
            return 3052000;
        }
    }
}
