package unnamed;

import android.database.Cursor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends stored results: the rows of a result table as a JSON array, signed like the daily
 * report; rows the server took (2xx) are deleted.
 */
public class DataUploader {
    public ServerConfig requestConfig;

    public enum UploadPolicy {
        STANDARD, IMMEDIATE, DAILY
    }

    public static final class Holder {
        public static final DataUploader INSTANCE = new DataUploader();
    }

    public synchronized void upload(MeasurementType type, CursorSource source, DatabaseProvider database,
                                    UploadPolicy policy, Loggable config) {
        JSONArray rows = new JSONArray();
        int firstId = Integer.MAX_VALUE;
        int lastId = -1;
        Cursor cursor = source.query();
        try {
            while (cursor.moveToNext()) {
                JSONObject row = new JSONObject();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    if (cursor.isNull(i)) {
                        continue;
                    }
                    int kind = cursor.getType(i);
                    String name = cursor.getColumnName(i);
                    row.put(name, kind == Cursor.FIELD_TYPE_INTEGER ? cursor.getLong(i)
                            : kind == Cursor.FIELD_TYPE_FLOAT ? cursor.getDouble(i) : cursor.getString(i));
                }
                int id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
                firstId = Math.min(firstId, id);
                lastId = Math.max(lastId, id);
                rows.put(row);
            }
        } catch (JSONException e) {
            return;
        } finally {
            cursor.close();
        }
        if (rows.length() == 0) {
            return;
        }
        PreferenceStore.UploadResult result = new PreferenceStore.UploadResult();
        result.uploadPolicy = policy;
        byte[] body = rows.toString().getBytes(IoUtils.UTF8);
        UploadScheduler urls = UploadScheduler.Holder.INSTANCE;
        urls.config = config;
        long start = System.currentTimeMillis();
        try {
            Request request = new Request.Builder().url(urls.buildUrl(requestConfig, type))
                    .addHeader("Accept", "*/*")
                    .addHeader("X-CLIENT-ID", requestConfig.clientId)
                    .addHeader("X-hmac", RequestUtils.hmac(body, requestConfig.hmacKey))
                    .addHeader("X-hmac-version", "2")
                    .post(RequestUtils.createBody(body)).build();
            try (Response response = AppContext.getHttpClient().newCall(request).execute()) {
                result.responseCodes.add(response.code());
                if (response.isSuccessful()) {
                    source.onRangeChanged(firstId, lastId);
                }
            } catch (IOException e) {
                result.responseCodes.add(0);
            }
        } catch (java.io.UnsupportedEncodingException | IllegalArgumentException | NullPointerException e) {
            result.responseCodes.add(0);
        }
        result.payloadSize = body.length;
        result.duration = System.currentTimeMillis() - start;
        result.timestamp = System.currentTimeMillis();
        result.uploadCount = rows.length();
        result.save();
    }
}
