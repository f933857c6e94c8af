/*
 * Holds a timestamp together with an offset equal to the uptime clock at construction minus the
 * supplied base.
 */
package unnamed;

import android.os.SystemClock;

public class TimedValue {

    public long timestamp;
    public long baseOffset;

    public TimedValue(
            long timestamp, long base
    ) {
        this.timestamp = timestamp;
        this.baseOffset = SystemClock.uptimeMillis() - base;
    }
}
