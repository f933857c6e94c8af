package unnamed;

/** Starts a continuous monitor on its own thread. */
public class MonitorStarter implements Runnable {
    public final ContinuousMonitor monitor;

    public MonitorStarter(ContinuousMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void run() {
        monitor.start();
    }
}
