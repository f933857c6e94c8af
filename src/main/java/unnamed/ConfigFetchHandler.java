package unnamed;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Fetches the remote config values from the server into the fetched store. */
public class ConfigFetchHandler {
  public final ConfigMetadata metadata;
  public final Repository tokenSource;
  public final Executor executor;
  private final String packageName;

  public ConfigFetchHandler(ConfigMetadata metadata, Repository fetchedStore, Executor executor,
      String packageName) {
    this.metadata = metadata;
    this.tokenSource = fetchedStore;
    this.executor = executor;
    this.packageName = packageName;
  }

  /**
   * Keeps the fetched values while they are younger than the interval; otherwise fetches from the
   * server and saves what it sends.
   */
  public static Task<AbtUpdateResult> fetch(final ConfigFetchHandler handler,
      long minimumFetchIntervalSeconds, Task<AbtUpdateResult> cachedTask) {
    long now = System.currentTimeMillis();
    if (cachedTask.isSuccessful() && cachedTask.getResult() != null
        && now - handler.metadata.getInfo().lastFetchTime < minimumFetchIntervalSeconds * 1000L) {
      return Tasks.forResult(cachedTask.getResult());
    }
    return Tasks.call(handler.executor, () -> handler.fetchFromServer(now))
        .onSuccessTask(handler.executor, result -> handler.tokenSource.save(result, true));
  }

  /** The server's values, stamped with the time of this fetch. */
  AbtUpdateResult fetchFromServer(long now)
      throws IOException, JSONException {
    HttpURLConnection connection =
        (HttpURLConnection) new URL(metadata.getFetchUrl()).openConnection();
    try {
      connection.setRequestMethod("POST");
      connection.setDoOutput(true);
      connection.setConnectTimeout(10000);
      connection.setReadTimeout(10000);
      connection.setRequestProperty("Content-Type", "application/json");
      JSONObject request = new JSONObject().put("packageName", packageName);
      try (OutputStream out = connection.getOutputStream()) {
        out.write(request.toString().getBytes(StandardCharsets.UTF_8));
      }
      int status = connection.getResponseCode();
      if (status != HttpURLConnection.HTTP_OK) {
        throw new IOException("Remote config fetch failed with HTTP " + status);
      }
      JSONObject response;
      try (InputStream in = connection.getInputStream()) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) body.write(buffer, 0, n);
        response = new JSONObject(body.toString("UTF-8"));
      }
      metadata.setLastFetchTime(now);
      JSONObject entries = response.optJSONObject("entries");
      JSONArray experiments = response.optJSONArray("experimentDescriptions");
      return new AbtUpdateResult(entries != null ? entries : new JSONObject(), new Date(now),
          experiments != null ? experiments : new JSONArray());
    } finally {
      connection.disconnect();
    }
  }
}
