/*
 * Video test listener that starts the measurement's UDP test, tagged "udp_after_video", once the
 * video finishes.
 */
package unnamed;

public class UdpVideoTracker implements VideoTestListener {

    public final SpeedTestMeasurement tracker;

    public UdpVideoTracker(SpeedTestMeasurement tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onVideoFinished() {
        tracker.startUdpAfterSpeed("udp_after_video");
    }
}
