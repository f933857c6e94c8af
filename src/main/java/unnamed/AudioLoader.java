package unnamed;

import android.content.Context;
import android.media.AudioManager;

/** The media volume during a video test. */
public class AudioLoader extends BaseMeasurement {
    public final VideoMetrics metrics = new VideoMetrics();

    @Override
    public void start(Instruction instruction) {
        AudioManager manager = (AudioManager) AppContext.context.getSystemService(Context.AUDIO_SERVICE);
        if (manager != null) {
            metrics.volume = manager.getStreamVolume(AudioManager.STREAM_MUSIC);
            metrics.maxVolume = manager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        }
    }

    @Override
    public Measurement2 getResult() {
        return metrics;
    }

    @Override
    public MeasurementType getType() {
        return MeasurementType.EMPTY;
    }
}
