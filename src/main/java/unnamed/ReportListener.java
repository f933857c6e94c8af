package unnamed;

/** Records each change the monitor reports as an event of the upload phase. */
public class ReportListener implements NetworkSampler.Listener {
    public final UploadTask task;
    public final EventRecorder recorder;

    public ReportListener(UploadTask task, EventRecorder recorder) {
        this.task = task;
        this.recorder = recorder;
    }

    @Override
    public void onChange(String value) {
        UploadTask.addEvent(task, "MOBILE_NETWORK_TYPE", new EventRecord.EventAttribute[]{new EventRecord.EventAttribute("VALUE", value)});
    }
}
