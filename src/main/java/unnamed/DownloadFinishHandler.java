package unnamed;

/** Records the status of the download phase's control request. */
public class DownloadFinishHandler implements AsyncResultListener {
    public final DownloadTask task;

    public DownloadFinishHandler(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void onResult(int status) {
        DownloadTask.reportEvent(task, "REQUEST_DONE", new EventRecord.EventAttribute[]{new EventRecord.EventAttribute("STATUS", status)});
    }
}
