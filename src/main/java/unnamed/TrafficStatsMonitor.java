package unnamed;

import android.os.Process;

import java.util.concurrent.atomic.AtomicBoolean;

/** Whether the OS counts this app's traffic (TrafficStats). */
public class TrafficStatsMonitor {
    public final int uid = Process.myUid();
    public AtomicBoolean supported;
}
