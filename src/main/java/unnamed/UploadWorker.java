package unnamed;

import java.io.DataOutputStream;
import java.net.HttpURLConnection;
import java.util.concurrent.BrokenBarrierException;

/** One upload thread: streams random data to the server until the phase ends. */
public class UploadWorker implements Runnable {
    public final UploadTask task;
    public final HttpConnectionSource source;
    public final SpeedMeasurementResult result;

    public UploadWorker(UploadTask task, HttpConnectionSource source, SpeedMeasurementResult result) {
        this.task = task;
        this.source = source;
        this.result = result;
    }

    @Override
    public void run() {
        try {
            UploadTask.getBarrier(task).await();
        } catch (InterruptedException | BrokenBarrierException e) {
            return;
        }
        HttpURLConnection connection = null;
        try {
            UploadTask.markTransferStarted(task);
            connection = source.openConnection();
            task.setChunkSize(source, connection, 8192);
            DataOutputStream out = task.openOutputStream(connection);
            task.writeData(source, out);
            task.uploadLoop(out, 8192, result);
            out.flush();
            out.close();
            UploadTask.readResponse(task, source, connection);
        } catch (Exception e) {
            ((EventRecorder) task.eventLogger).recordException(e, UploadTask.getElapsedSinceStart(task));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
