package jp.co.lorrara.networkconnectivity.lib.process.ping;

/**
 * Result of a reachability test. resultCode: -3001 host unknown, -3002 unreachable, -3999 other
 * error; null on success.
 */
public final class PingResult {
    public Exception error;
    public String resultCode;
    public long rtt = -1;
    public long rttNanoTime = -1;

    public String getErrorInfo() {
        return error == null ? null : error.toString();
    }

    public String getErrorCode() {
        return resultCode;
    }

    public long getRttNanoTime() {
        return rttNanoTime;
    }
}
