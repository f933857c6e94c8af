package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;

/** Keeps one set of remote config values as a JSON file. */
public class ConfigStorage {
  public final File file;

  public ConfigStorage(File file) {
    this.file = file;
  }

  public synchronized void write(AbtUpdateResult result) throws IOException {
    try (FileOutputStream out = new FileOutputStream(file)) {
      out.write(result.toJson().getBytes(StandardCharsets.UTF_8));
    } catch (JSONException e) {
      throw new IOException(e);
    }
  }

  /** The stored values, or null when there are none or they can't be read. */
  public synchronized AbtUpdateResult read() {
    if (!file.exists()) return null;
    try (FileInputStream in = new FileInputStream(file)) {
      byte[] bytes = new byte[(int) file.length()];
      int read = 0;
      while (read < bytes.length) {
        int n = in.read(bytes, read, bytes.length - read);
        if (n < 0) break;
        read += n;
      }
      return AbtUpdateResult.fromJson(new String(bytes, 0, read, StandardCharsets.UTF_8));
    } catch (IOException | JSONException e) {
      return null;
    }
  }
}
