package jp.co.lorrara.networkconnectivity.lib.schedule.listener;

import jp.co.lorrara.networkconnectivity.lib.schedule.SpeedRecord;

/**
 * Events of a speed test: each measurement, then the end (always called).
 */
public interface SpeedTestListener {
    void onComplete();

    void onMeasure(SpeedRecord speedRecord);
}
