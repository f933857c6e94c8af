package unnamed;

import android.os.HandlerThread;

import java.util.concurrent.atomic.AtomicBoolean;

/** A monitor that listens continuously on its own thread while routines need it. */
public abstract class ContinuousMonitor {
    public final AtomicBoolean started = new AtomicBoolean(false);
    public HandlerThread handlerThread = new HandlerThread("ContinuousMonitor");
    public Object provider;

    public abstract String getMonitorName();

    public abstract void start();

    public void stop() {
        started.set(false);
        if (handlerThread != null) {
            handlerThread.quit();
        }
    }
}
