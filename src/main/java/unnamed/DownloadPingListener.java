package unnamed;

/** Records each change the monitor reports as an event of the download phase. */
public class DownloadPingListener implements NetworkSampler.Listener {
    public final DownloadTask task;
    public final EventRecorder recorder;

    public DownloadPingListener(DownloadTask task, EventRecorder recorder) {
        this.task = task;
        this.recorder = recorder;
    }

    @Override
    public void onChange(String value) {
        DownloadTask.reportEvent(task, "NETWORK", new EventRecord.EventAttribute[]{new EventRecord.EventAttribute("VALUE", value)});
    }
}
