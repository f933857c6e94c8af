package jp.co.lorrara.networkconnectivity.lib.process;

import jp.co.lorrara.networkconnectivity.lib.process.ping.PingResult;

/**
 * Results of one network test: the download and the ping. A session without a download test
 * still carries an empty DownloadResult.
 */
public final class LogSession {
    public DownloadResult downloadResult;
    public PingResult pingResult;

    public LogSession() {
        this(new DownloadResult(), null);
    }

    public LogSession(DownloadResult downloadResult, PingResult pingResult) {
        this.downloadResult = downloadResult;
        this.pingResult = pingResult;
    }
}
