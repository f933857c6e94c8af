/*
 * Passes each list item, cast to String and paired with the same callback, to
 * handler.runTimeBasedMeasurement in list order on the running thread; a non-String item throws
 * ClassCastException and stops the loop.
 */
package unnamed;

import java.util.List;

public class ListDispatcher implements Runnable {

    public final MeasurementScheduler handler;
    public final List items;
    public final MonitorScheduler.Event callback;

    public ListDispatcher(
            MeasurementScheduler handler,
            List items,
            MonitorScheduler.Event cb
    ) {
        this.handler = handler;
        this.items = items;
        this.callback = cb;
    }

    @Override
    public void run() {
        for (Object mSchedule : items) {
            handler.runTimeBasedMeasurement(
                    callback, (String) mSchedule);
        }
    }

}
