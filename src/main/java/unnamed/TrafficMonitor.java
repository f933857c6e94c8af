package unnamed;

import android.net.TrafficStats;
import android.os.Process;

/** Reads this app's traffic counters. */
public class TrafficMonitor {
    public static TrafficSnapshot snapshot() {
        int uid = Process.myUid();
        long tx = TrafficStats.getUidTxBytes(uid);
        return new TrafficSnapshot(tx, tx + TrafficStats.getUidRxBytes(uid));
    }
}
