package jp.co.lorrara.networkconnectivity.lib.process;

import java.util.Date;

/**
 * Result of a download test. errorCode stays null on success.
 */
public final class DownloadResult {
    public String errorCode;
    public String errorInfo;
    public String responseRedirectUrl;
    public long latencyTime;
    public String latencyUrl;
    public int responseCode;
    public Date startTestAt;
    public Date midTestAt;
    public Date endTestAt;
    public long latencyRunTime;
    public long connectionRunTime;
}
