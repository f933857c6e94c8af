/*
 * Runs a video test and also serves rows of the "video" table. start builds three helper routines
 * (a CellRoutine, an AudioLoader and a MetadataLoader) from a non-saving copy of the instruction,
 * then a VideoFetcher from the original. It wires each to a listener that holds this object and
 * one shared CountDownLatch. query and onRangeChanged read and prune the table through
 * VideoDatabaseManager's shared database. start does nothing while the static started flag is
 * true.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

public class VideoDataSource extends IntensiveDataTransferStopper implements Measurement, SourceListener, CursorSource, SourceMarker{

    public VideoFetcher videoFetcher;
    public transient EventRecorder eventSink;
    public transient SpeedTestListener requestHandler;
    public transient ProgressTracker progressTracker;
    public transient DataSink dataSink;
    public MetadataLoader metadataLoader;
    public AudioLoader audioLoader;
    public ContentValuesGroup sourceConfig;
    public CellRoutine playlist;
    /**
     * Static, so it is shared by every instance; this class only reads it.
     */
    public static AtomicBoolean started = new AtomicBoolean(false);
    /** The parts of the video row: cell, volume, location and the video figures. */
    public transient ContentValuesGroup.Builder parts = new ContentValuesGroup.Builder();
    /** Told when the test is over (starts a UDP test). */
    public transient VideoTestListener udpTracker;

    @Override
    public DatabaseProvider getRecord() {
        return VideoDatabaseManager.getInstance();
    }

    @Override
    public Cursor query() {
        // Called before the shared database is used.
        VideoDatabaseManager.getInstance();
        // Returns the oldest rows first, at most 1000 per call.
        return VideoDatabaseManager.database.rawQuery("select * from video order by _id asc limit 1000", null);
    }

    @Override
    public Set<MeasurementSource> getSupportedTypes() {
        // Built from a fresh CellRoutine, so it works before start has created the playlist.
        return new CellRoutine().getSupportedTypes();
    }

    @Override
    public int getIntervalMs() {
        // Floors the interval at 2500 ms: a playlist interval of 1000 gives 2500, and 4000 stays
        // 4000. Needs start to have run, since playlist is read directly.
        return Math.max(playlist.getIntervalMs(), 2500);
    }

    @Override
    public MeasurementType getType() {
        return MeasurementType.CORE_X_YOUTUBE_EXOPLAYER_VIDEOTEST;
    }

    @Override
    public Measurement2 getResult() {
        return sourceConfig;
    }

    @Override
    public void start(Instruction instruction) {
        // Any other instruction type is wrapped in a new VideoInstruction.
        VideoInstruction videoInstruction = instruction instanceof VideoInstruction ? (VideoInstruction) instruction : new VideoInstruction(instruction);
        if(videoInstruction != null && !started.get()) {
            beforeStart();
            // The timestamp is set before the copy for the helper routines is made.
            videoInstruction.timestamp = System.currentTimeMillis();
            Instruction copy = new Instruction(videoInstruction);
            // The helpers get a copy with save switched off; only the fetcher gets the original
            // instruction.
            copy.save = false;
            // One latch, created with a count of three, is handed to all four listeners below.
            CountDownLatch latch = new CountDownLatch(3);
            videoFetcher = new VideoFetcher(dataSink);
            // Taken from the instruction, then handed to the fetcher on the next line.
            eventSink = videoInstruction.eventSink;
            videoFetcher.setEventSink(eventSink);
            playlist = new CellRoutine();
            playlist.start(copy);
            // Each helper is started before its listener is attached.
            playlist.setListener(new PlaylistListener(this, latch));
            audioLoader = new AudioLoader();
            audioLoader.start(copy);
            audioLoader.setListener(new AudioListener(this, latch));
            metadataLoader = new MetadataLoader();
            metadataLoader.start(copy);
            metadataLoader.setListener(new MetadataListener(this, latch));
            // The fetcher's listener also becomes requestHandler, and it is given the full video
            // instruction.
            FetcherListener fetcherListener = new FetcherListener(this, latch, videoInstruction);
            requestHandler = fetcherListener;
            videoFetcher.setListener(fetcherListener);
            // The fetcher starts last, once every listener is in place.
            videoFetcher.start(videoInstruction);
        }
    }

    @Override
    public void onRangeChanged(int minId, int maxId) {
        // Called before the shared database is used.
        VideoDatabaseManager.getInstance();
        SQLiteDatabase db = VideoDatabaseManager.database;
        // The bounds are inclusive: minId 5 and maxId 9 delete ids 5 through 9. The ids are
        // written into the SQL as plain ints.
        AppContext.execSql(db, "delete from video where _id >= " + minId + " AND _id <= " + maxId);
        // Vacuum runs after the delete so that the database file gives back the freed space.
        AppContext.execSql(db, "vacuum;");
    }

    @Override
    public String getTableName() {
        return "video";
    }
}
