package unnamed;

import java.io.IOException;

import okhttp3.Response;

/** The config server's response; getContent reads and closes the body. */
public class ConfigResponse {
    public final Response response;

    public ConfigResponse(Response response) {
        this.response = response;
    }

    public String getContent() throws IOException {
        try {
            return response.body().string();
        } finally {
            response.close();
        }
    }
}
