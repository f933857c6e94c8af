package unnamed;

import java.util.concurrent.CountDownLatch;

/** Adds the volume to the video row, then counts down. */
public class AudioListener extends Instruction {
    public final VideoDataSource source;
    public final CountDownLatch latch;

    public AudioListener(VideoDataSource source, CountDownLatch latch) {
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
