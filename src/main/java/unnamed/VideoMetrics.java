package unnamed;

import android.content.ContentValues;

/** What was measured beside a video test: the sound volume. */
public class VideoMetrics implements Measurement2 {
    public Integer volume;
    public Integer maxVolume;

    public enum Column implements CellFieldKey {
        CELL_INFO(String.class), LATITUDE(Double.class), LONGITUDE(Double.class), LOCATION_TIME(Long.class), AUDIO_VOLUME(Integer.class), AUDIO_MAX_VOLUME(Integer.class);

        public final Class type;

        Column(Class type) {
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

    @Override
    public ContentValues fillValues(ContentValues values) {
        AppContext.putValue(values, Column.AUDIO_VOLUME.name(), volume);
        AppContext.putValue(values, Column.AUDIO_MAX_VOLUME.name(), maxVolume);
        return values;
    }

    @Override
    public EmptyFlags getResult() {
        return EmptyFlags.EMPTY;
    }
}
