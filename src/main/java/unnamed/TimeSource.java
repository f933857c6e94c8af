package unnamed;

/** The wall clock the alarms are set by. */
public class TimeSource {
    public long currentTime() {
        return System.currentTimeMillis();
    }
}
