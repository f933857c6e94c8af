package unnamed;

import android.os.SystemClock;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.concurrent.BrokenBarrierException;

/** One download thread: reads the server's stream and counts the bytes until the phase ends. */
public class DownloadWorker implements Runnable {
    public final DownloadTask task;

    public DownloadWorker(DownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            DownloadTask.getBarrier(task).await();
        } catch (InterruptedException | BrokenBarrierException e) {
            return;
        }
        HttpURLConnection connection = null;
        try {
            if (!task.transferStarted.getAndSet(true)) {
                task.downloadDelayMs = SystemClock.elapsedRealtime();
            }
            connection = task.downloader.openConnection();
            InputStream in = connection.getInputStream();
            byte[] buffer = new byte[16384];
            int read;
            while (!task.finished && !Thread.currentThread().isInterrupted() && (read = in.read(buffer)) > 0) {
                DownloadTask.onDataReceived(task, read);
            }
            in.close();
        } catch (Exception e) {
            task.eventRecorder.recordException(e, DownloadTask.getElapsedTime(task));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
