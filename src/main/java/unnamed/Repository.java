package unnamed;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Executor;

/** One set of remote config values (fetched or active): held in memory, kept in a file. */
public class Repository {
  public final Executor executor;
  public final ConfigStorage writer;
  private AbtUpdateResult cached;

  public Repository(Executor executor, ConfigStorage writer) {
    this.executor = executor;
    this.writer = writer;
  }

  /** The values in memory, else those in the file; null when there are none. */
  public synchronized AbtUpdateResult load() {
    if (cached == null) cached = writer.read();
    return cached;
  }

  public synchronized void setCached(AbtUpdateResult result) {
    cached = result;
  }

  /** The values, read on the executor. */
  public Task<AbtUpdateResult> getToken() {
    return Tasks.call(executor, this::load);
  }

  /** Writes the values on the executor; with updateInMemory they are held in memory too. */
  public Task<AbtUpdateResult> save(final AbtUpdateResult result, final boolean updateInMemory) {
    return Tasks.call(executor, new CallableWriteTask(this, result)).onSuccessTask(executor,
        unused -> {
          if (updateInMemory) setCached(result);
          return Tasks.forResult(result);
        });
  }
}
