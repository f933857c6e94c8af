package jp.co.lorrara.networkconnectivity.lib.process;

import android.content.Context;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Date;

import jp.co.lorrara.networkconnectivity.lib.util.DebugLog;

/**
 * Timed GET of the download URL. Error codes: -1001 connect timeout, -1003 unknown host,
 * -1004 connection failure, -2001 read timeout, -2004 read failure, otherwise the HTTP status of
 * an unsuccessful response.
 */
public final class DownloadTester {
    private final Context context;
    private final String url;

    public DownloadTester(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public DownloadResult run() {
        DownloadResult result = new DownloadResult();
        result.latencyUrl = url;
        result.startTestAt = new Date();
        long start = System.currentTimeMillis();
        HttpURLConnection con = null;
        boolean connected = false;
        try {
            con = (HttpURLConnection) new URL(url).openConnection();
            con.setConnectTimeout(10000);
            con.setReadTimeout(10000);
            con.setUseCaches(false);
            con.connect();
            connected = true;
            result.connectionRunTime = System.currentTimeMillis() - start;
            result.responseCode = con.getResponseCode();
            result.latencyTime = System.currentTimeMillis() - start;
            result.midTestAt = new Date();
            if (!url.equals(con.getURL().toString())) {
                result.responseRedirectUrl = con.getURL().toString();
            }
            if (result.responseCode / 100 != 2) {
                result.errorCode = String.valueOf(result.responseCode);
                result.errorInfo = con.getResponseMessage();
            } else {
                byte[] buf = new byte[8192];
                try (InputStream in = con.getInputStream()) {
                    while (in.read(buf) != -1) {
                        // the body is only timed
                    }
                }
            }
        } catch (SocketTimeoutException e) {
            result.errorCode = connected ? "-2001" : "-1001";
            result.errorInfo = e.toString();
        } catch (UnknownHostException e) {
            result.errorCode = "-1003";
            result.errorInfo = e.toString();
        } catch (Exception e) {
            result.errorCode = connected ? "-2004" : "-1004";
            result.errorInfo = e.toString();
            DebugLog.logException(context, "DownloadTester", "run", e);
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }
        result.endTestAt = new Date();
        result.latencyRunTime = System.currentTimeMillis() - start;
        return result;
    }
}
