package unnamed;

import java.util.Timer;
import java.util.TimerTask;

/** Samples a description of the network every second while running and reports each change. */
public abstract class NetworkSampler {
    public interface Listener {
        void onChange(String value);
    }

    public Listener listener;
    public Timer timer;
    public String last;

    public abstract String sample();

    public synchronized void begin() {
        last = null;
        timer = new Timer("NetworkSampler");
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                String value = sample();
                Listener current = listener;
                if (value != null && !value.equals(last)) {
                    last = value;
                    if (current != null) {
                        current.onChange(value);
                    }
                }
            }
        }, 0L, 1000L);
    }

    public synchronized void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
