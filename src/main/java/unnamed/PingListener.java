package unnamed;

/** Records each change the monitor reports as an event of the upload phase. */
public class PingListener implements NetworkSampler.Listener {
    public final UploadTask task;
    public final EventRecorder recorder;

    public PingListener(UploadTask task, EventRecorder recorder) {
        this.task = task;
        this.recorder = recorder;
    }

    @Override
    public void onChange(String value) {
        UploadTask.addEvent(task, "NETWORK", new EventRecord.EventAttribute[]{new EventRecord.EventAttribute("VALUE", value)});
    }
}
