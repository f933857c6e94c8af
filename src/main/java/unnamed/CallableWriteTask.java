/*
 * Wraps one write of a request through the owner's writer so an executor can run it; success
 * returns null, failures propagate as IOException.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.Callable;

public final class CallableWriteTask implements Callable {

  public final Repository owner;
  public final AbtUpdateResult request;

  public CallableWriteTask(Repository owner, AbtUpdateResult request) {
    this.owner = owner;
    this.request = request;
  }

  @Override
  public Object call() throws IOException {
    owner.writer.write(request);
    return null;
  }
}
