package unnamed;

import java.io.IOException;

/** Source of the remote configuration. */
public interface ConfigRequester {
    ConfigResponse fetchConfig() throws IOException;
}
