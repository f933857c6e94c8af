package jp.co.lorrara.networkconnectivity.lib.process.logsend;

import android.content.Context;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import jp.co.lorrara.networkconnectivity.lib.db.JsonConverter;
import jp.co.lorrara.networkconnectivity.lib.db.dto.ActionLog;
import jp.co.lorrara.networkconnectivity.lib.util.DebugLog;
import jp.co.lorrara.networkconnectivity.lib.util.SdkPreferences;

/**
 * Sends action logs to the log server: POST {base}/log/actionlog, JSON array from
 * JsonConverter.listToJson, authenticated like the parameter request. A 2xx answer calls
 * onSuccess, anything else onFailure; onFinish follows either.
 */
public final class LogSender {
    public static final String PATH = "/log/actionlog";

    public interface LogSendListener {
        void onSuccess();

        void onFailure();

        void onFinish();
    }

    private final Context context;
    private final LogSendListener listener;

    public LogSender(Context context, LogSendListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void send(List<ActionLog> logs) {
        boolean success = false;
        HttpURLConnection con = null;
        try {
            byte[] body = JsonConverter.listToJson(logs).getBytes(StandardCharsets.UTF_8);
            con = (HttpURLConnection) new URL(SdkPreferences.getServerBaseUrl(context) + PATH).openConnection();
            con.setRequestMethod("POST");
            con.setConnectTimeout(10000);
            con.setReadTimeout(10000);
            con.setDoOutput(true);
            con.setRequestProperty("X-Authentication-Lorrara", SdkPreferences.getAuthenticationKey(context));
            con.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            con.setFixedLengthStreamingMode(body.length);
            try (OutputStream out = con.getOutputStream()) {
                out.write(body);
            }
            success = con.getResponseCode() / 100 == 2;
        } catch (Exception e) {
            DebugLog.logException(context, "LogSender", "send", e);
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }
        if (success) {
            listener.onSuccess();
        } else {
            listener.onFailure();
        }
        listener.onFinish();
    }
}
