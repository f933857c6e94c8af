package unnamed;

import android.content.ContentValues;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Ends a video test: waits for the cell, volume and location parts, stores the row when the
 * instruction asks for it, sends the video rows and tells who waits for the test.
 */
public class FetcherListener implements SpeedTestListener {
    public final VideoDataSource source;
    public final CountDownLatch latch;
    public final VideoInstruction instruction;

    public FetcherListener(VideoDataSource source, CountDownLatch latch, VideoInstruction instruction) {
        this.source = source;
        this.latch = latch;
        this.instruction = instruction;
    }

    @Override
    public void onTestFinished() {
        try {
            latch.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        source.parts.addProcessor(source.videoFetcher.session);
        source.parts.name = "video";
        source.sourceConfig = new ContentValuesGroup(source.parts);
        source.parts = new ContentValuesGroup.Builder();
        if (instruction.save) {
            ContentValues values = new ContentValues();
            AppContext.putDefaults(values);
            source.sourceConfig.fillValues(values);
            values.put(VideoColumn.schedule.name(), instruction.routineName);
            VideoDatabaseManager.getInstance();
            VideoDatabaseManager.database.insert("video", null, values);
        }
        ConfigWrapper config = ConfigManager.getInstance().config;
        UploadScheduler scheduler = UploadScheduler.Holder.INSTANCE;
        scheduler.config = config;
        if (scheduler.isSupportedType(source.getType())) {
            DataUploader uploader = DataUploader.Holder.INSTANCE;
            uploader.requestConfig = ServerConfig.from(AppSettings.Holder.INSTANCE);
            uploader.upload(source.getType(), source, VideoDatabaseManager.getInstance(), DataUploader.UploadPolicy.IMMEDIATE, config);
        }
        source.finish();
        VideoTestListener tracker = source.udpTracker;
        if (tracker != null) {
            tracker.onVideoFinished();
        }
    }
}
