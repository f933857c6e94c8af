package jp.co.lorrara.networkconnectivity.lib.process;

import android.content.Context;

import java.net.URL;

import jp.co.lorrara.networkconnectivity.lib.process.ping.PingResult;
import jp.co.lorrara.networkconnectivity.lib.process.ping.PingTester;
import jp.co.lorrara.networkconnectivity.lib.util.DebugLog;

/**
 * ダウンロード処理用タスク.
 */
public final class NetworkTestingTask {
    public final Context context;
    public String downloadUrl;
    public String hostName;

    /**
     * コンストラクタ.
     *
     * @param arg_context コンテキスト
     * @param argUrl      ダウンロードURL
     */
    public NetworkTestingTask(Context arg_context, String argUrl) {
        // コンテキストの設定
        this.context = arg_context;
        // URLの設定
        this.downloadUrl = argUrl;
        // HostName
        try {
            // A malformed URL throws here. The exception is swallowed and hostName stays null.
            URL url = new URL(argUrl);
            hostName = url.getHost();
            DebugLog.log(context, "NetworkTestingTask", "DownloadUrl:" + downloadUrl);
            DebugLog.log(context, "NetworkTestingTask", "HostName:" + hostName);
        } catch (Exception ex) {
        }
    }

    /**
     * Ping とダウンロードの計測を行う.
     */
    public final LogSession runTests() {

        // (1)PingTest
        DebugLog.log(context, "NetworkTestingTask", "PingTesting Start");
        // hostName may be null when the URL could not be parsed.
        PingTester pingTester = new PingTester(context, hostName);
        PingResult pingResult = pingTester.run();
        // A ping error is only logged. The download test still runs, and the ping result goes into
        // the session as is.
        if (pingResult.error != null) {
            DebugLog.log(context, "NetworkTestingTask", "PingTesting Error");
        } else {
            DebugLog.log(context, "NetworkTestingTask", "PingTesting End");
        }

        // (2)DownloadTest
        DownloadTester downloadTester = new DownloadTester(context, this.downloadUrl);
        DownloadResult downloadResult = downloadTester.run();

        // (3)Result
        LogSession logSession = new LogSession(downloadResult, pingResult);

        return logSession;

    }

}
