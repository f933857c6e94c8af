/*
 * Closing delegates to the Store taken from the implementation's storeProvider; Callback declares
 * no methods.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;

public abstract class CloseableHolder implements Closeable {

    @Override
    public void close() throws IOException {
        ((Store) ((CloseableHolderImpl) this).storeProvider.get()).close();
    }

    public interface Callback {

    }
}
