package unnamed;

import android.content.ContentValues;

/** One speed row: the speed figures, the cell snapshot and the location. */
public class ResultMeasurement implements Measurement2 {
    public final SpeedMeasurementResult speedTest;
    public final Measurement2 cell;
    public final Measurement2 location;

    public static class Builder {
        public SpeedMeasurementResult speedTest;
        public Measurement2 cell;
        public Measurement2 location;

        public Builder setSpeedTest(SpeedMeasurementResult speedTest) {
            this.speedTest = speedTest;
            return this;
        }

        public Builder setCell(Measurement2 cell) {
            this.cell = cell;
            return this;
        }

        public Builder setLocation(Measurement2 location) {
            this.location = location;
            return this;
        }
    }

    public ResultMeasurement(Builder builder) {
        this.speedTest = builder.speedTest;
        this.cell = builder.cell;
        this.location = builder.location;
    }

    @Override
    public ContentValues fillValues(ContentValues values) {
        values.put(ColumnKind.name.name(), "speed");
        if (speedTest != null) {
            speedTest.fillValues(values);
        }
        if (cell != null) {
            cell.fillValues(values);
        }
        if (location != null) {
            location.fillValues(values);
        }
        return values;
    }

    @Override
    public EmptyFlags getResult() {
        return EmptyFlags.EMPTY;
    }
}
