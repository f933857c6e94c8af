package jp.co.lorrara.networkconnectivity.lib.process.ping;

import android.content.Context;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Reachability test of a host (InetAddress.isReachable: ICMP where allowed, else a TCP echo
 * probe), timed in milliseconds and nanoseconds.
 */
public final class PingTester {
    private final Context context;
    private final String host;

    public PingTester(Context context, String host) {
        this.context = context;
        this.host = host;
    }

    public PingResult run() {
        PingResult result = new PingResult();
        try {
            if (host == null) {
                throw new UnknownHostException("no host");
            }
            InetAddress address = InetAddress.getByName(host);
            long start = System.nanoTime();
            if (address.isReachable(3000)) {
                result.rttNanoTime = System.nanoTime() - start;
                result.rtt = result.rttNanoTime / 1000000L;
            } else {
                result.resultCode = "-3002";
                result.error = new Exception("unreachable: " + host);
            }
        } catch (UnknownHostException e) {
            result.resultCode = "-3001";
            result.error = e;
        } catch (Exception e) {
            result.resultCode = "-3999";
            result.error = e;
        }
        return result;
    }
}
