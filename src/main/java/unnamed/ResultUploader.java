/*
 * Builds the report JSON, encodes it as UTF-8 and posts it to a URL built by the shared
 * UploadScheduler singleton. The request carries a client id and a signature from
 * RequestUtils.hmac as headers. Payload size, status code, elapsed time and timestamp are written
 * into the shared upload result, which is then saved. A network failure and each of the caught
 * runtime exceptions record code 0 instead of propagating.
 */
package unnamed;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Uploads the daily report and records the response in the upload result.
 */
public class ResultUploader implements Runnable {
    public final UploadConfig uploadConfig;
    public final PreferenceStore.UploadResult result;

    public ResultUploader(UploadConfig input, PreferenceStore.UploadResult result) {
        uploadConfig = input;
        this.result = result;
    }

    @Override
    public void run() {
        try {
            JSONObject report = new ReportBuilder().build();
            byte[] bytes = report.toString().getBytes("utf-8");
            report.toString();
            UploadScheduler urlBuilder = UploadScheduler.Holder.INSTANCE;
            // The endpoint config is set on the shared singleton before buildUrl, so the URL is
            // built from it. The setting remains in place after this run.
            urlBuilder.config = uploadConfig.endpointConfig;
            Request.Builder newBuilder = new Request.Builder().url(urlBuilder.buildUrl(uploadConfig.apiConfig, MeasurementType.DAILY)).addHeader("Accept", "*/*").addHeader("X-CLIENT-ID", ((ServerConfig) uploadConfig.apiConfig).clientId).post(RequestUtils.createBody(bytes));
            // The inner catch only rethrows, so failures here reach the same outer handler as
            // failures during setup.
            try {
                newBuilder.addHeader("X-hmac", RequestUtils.hmac(bytes, ((ServerConfig) uploadConfig.apiConfig).hmacKey));
                newBuilder.addHeader("X-hmac-version", "2");
                result.payloadSize = bytes.length;
                // Timing starts after the headers are set, so duration covers only the call and
                // the handling of its response.
                long currentTimeMillis = System.currentTimeMillis();
                Response response;
                try {
                    // An IOException from execute is absorbed here, so the attempt still records a
                    // code, a duration and a save.
                    response = AppContext.getHttpClient().newCall(newBuilder.build()).execute();
                } catch (IOException ignored) {
                    response = null;
                }
                if (response != null) {
                    result.responseCodes.add(Integer.valueOf(response.code()));
                    // Only the status code is kept. Closing the response releases it without
                    // reading the body.
                    response.close();
                } else {
                    result.responseCodes.add(Integer.valueOf(0));
                }
                result.duration = System.currentTimeMillis() - currentTimeMillis;
                result.timestamp = System.currentTimeMillis();
                // Sets the count to one, replacing any earlier value rather than adding to it.
                result.uploadCount = 1L;
                result.save();
            } catch (UnsupportedEncodingException | NullPointerException | IllegalArgumentException | IllegalStateException e) {
                throw e;
            }
        } catch (UnsupportedEncodingException | NullPointerException | IllegalArgumentException | IllegalStateException e) {
            // A run that fails before the call completes is recorded as response code 0.
            result.responseCodes.add(Integer.valueOf(0));
            result.timestamp = System.currentTimeMillis();
            result.save();
        }
    }
}
