/*
 * When run, calls execute on the stored DelayedAction with the delay fixed at construction; it
 * does no timing itself.
 */
package unnamed;

public class TimedCallback implements Runnable {
    public final DelayedAction callback;
    public final long delayMillis;

    public TimedCallback(DelayedAction callback, long delayMillis) {
        this.callback = callback;
        this.delayMillis = delayMillis;
    }

    @Override
    public void run() {
        callback.execute(delayMillis);
    }
}
