package unnamed;

import android.content.ContentValues;

/** The figures of one video test: time to first byte, bytes and time loaded, whether it completed. */
public class VideoSession implements Measurement2 {
    public VideoTestConfig test;
    public long firstByteMs = -1;
    public long bytes;
    public long durationMs;
    public boolean completed;
    public String events;

    public enum Column implements CellFieldKey {
        VIDEO_TTFB_MS(Long.class), VIDEO_BYTES(Long.class), VIDEO_DURATION_MS(Long.class), VIDEO_KBPS(Long.class), VIDEO_COMPLETED(Boolean.class), VIDEO_EVENTS(String.class);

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
        if (test != null) {
            AppContext.putValue(values, VideoColumn.VIDEO_TEST_NAME.name(), test.name);
            AppContext.putValue(values, VideoColumn.VIDEO_URL.name(), test.url);
            AppContext.putValue(values, VideoColumn.VIDEO_FORMAT.name(), test.format);
        }
        values.put(Column.VIDEO_TTFB_MS.name(), firstByteMs);
        values.put(Column.VIDEO_BYTES.name(), bytes);
        values.put(Column.VIDEO_DURATION_MS.name(), durationMs);
        values.put(Column.VIDEO_KBPS.name(), durationMs <= 0 ? 0L : 8 * bytes / durationMs);
        values.put(Column.VIDEO_COMPLETED.name(), completed);
        AppContext.putValue(values, Column.VIDEO_EVENTS.name(), events);
        return values;
    }

    @Override
    public EmptyFlags getResult() {
        return EmptyFlags.EMPTY;
    }
}
