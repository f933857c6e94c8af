package unnamed;

/** Records each change the monitor reports as an event of the download phase. */
public class DownloadReportListener implements NetworkSampler.Listener {
    public final DownloadTask task;
    public final EventRecorder recorder;

    public DownloadReportListener(DownloadTask task, EventRecorder recorder) {
        this.task = task;
        this.recorder = recorder;
    }

    @Override
    public void onChange(String value) {
        DownloadTask.reportEvent(task, "MOBILE_NETWORK_TYPE", new EventRecord.EventAttribute[]{new EventRecord.EventAttribute("VALUE", value)});
    }
}
