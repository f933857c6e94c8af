package unnamed;

import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Requests a URL in the background and tells the listener the status. */
public class AsyncRequestTask extends AsyncTask<String, Void, Integer> {
    public final AsyncResultListener listener;

    public AsyncRequestTask(AsyncResultListener listener) {
        this.listener = listener;
    }

    @Override
    public Integer doInBackground(String... urls) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            AppContext.closeQuietly(in);
            return status;
        } catch (IOException | RuntimeException e) {
            return 0;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    public void onPostExecute(Integer status) {
        listener.onResult(status);
    }
}
