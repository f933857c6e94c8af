package unnamed;

/** Records the status of the upload phase's control request. */
public class UploadCallback implements AsyncResultListener {
    public final UploadTask task;

    public UploadCallback(UploadTask task) {
        this.task = task;
    }

    @Override
    public void onResult(int status) {
        UploadTask.addEvent(task, "REQUEST_DONE", new EventRecord.EventAttribute[]{new EventRecord.EventAttribute("STATUS", status)});
    }
}
