package unnamed;

import java.util.concurrent.CountDownLatch;

/** Adds the cell snapshot to the video row, then counts down. */
public class PlaylistListener extends Instruction {
    public final VideoDataSource source;
    public final CountDownLatch latch;

    public PlaylistListener(VideoDataSource source, CountDownLatch latch) {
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
