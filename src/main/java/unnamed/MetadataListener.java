package unnamed;

import java.util.concurrent.CountDownLatch;

/** Adds the location to the video row, then counts down. */
public class MetadataListener extends Instruction {
    public final VideoDataSource source;
    public final CountDownLatch latch;

    public MetadataListener(VideoDataSource source, CountDownLatch latch) {
        super("video_part", MeasurementType.EMPTY, false);
        this.source = source;
        this.latch = latch;
    }

    @Override
    public void onResult(Measurement measurement) {
        source.parts.addProcessor(measurement.getResult());
        latch.countDown();
    }
}
