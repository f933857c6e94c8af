/*
 * Measures data traffic over an interval. run snapshots Wi-Fi and cellular byte, packet and drop
 * counters in both directions into a new DataTrafficRecord. A one-shot Timer then reads the same
 * counters again after intervalMs into the record's newTot fields, and elapsed-realtime stamps
 * bracket the two reads. getResult finishes the measurement and returns the record, which holds
 * end values only if the timer has already fired. getPriority grows with the interval length.
 */
package unnamed;

import android.os.SystemClock;

import java.util.Timer;
import java.util.TimerTask;

public class DataUsageTask2 extends BaseMeasurement implements Measurement {

    /**
     * Set only by run, and stays null until the first run.
     */
    public DataTrafficRecord usageResult;

    public int intervalMs;

    /**
     * intervalMs sets both the timer delay and the priority; the no-argument constructor leaves it
     * 0, so the end snapshot is scheduled with no delay.
     */
    public DataUsageTask2(int intervalMs) {
        this.intervalMs = intervalMs;
    }

    public DataUsageTask2() {}

    @Override
    public MeasurementType getType() {
        return MeasurementType.DATA_USAGE;
    }

    @Override
    public Measurement2 getResult() {
        // finish runs before the record is returned; before any run, the returned value is null.
        finish();
        return usageResult;
    }

    @Override
    public void run(Instruction instruction) {
        // Counters at the start of the measurement
        usageResult = new DataTrafficRecord();
        usageResult.totTxBytesWifi = usageResult.helper.read(DataTrafficRecord.NetworkType.WIFI, DataTrafficRecord.Direction.TX, DataTrafficRecord.Metric.BYTES);
        usageResult.totRxBytesWifi = usageResult.helper.read(DataTrafficRecord.NetworkType.WIFI, DataTrafficRecord.Direction.RX, DataTrafficRecord.Metric.BYTES);
        usageResult.totTxBytesCell = usageResult.helper.read(DataTrafficRecord.NetworkType.CELL, DataTrafficRecord.Direction.TX, DataTrafficRecord.Metric.BYTES);
        usageResult.totRxBytesCell = usageResult.helper.read(DataTrafficRecord.NetworkType.CELL, DataTrafficRecord.Direction.RX, DataTrafficRecord.Metric.BYTES);

        // The start stamp sits between the byte reads and the packet reads, and the end stamp
        // takes the same position, so both bracket the counters alike.
        usageResult.intervalStart = SystemClock.elapsedRealtime();

        usageResult.totTxDropsWifi = usageResult.helper.read(DataTrafficRecord.NetworkType.WIFI, DataTrafficRecord.Direction.TX, DataTrafficRecord.Metric.DROPPED);
        usageResult.totTxPacketsWifi = usageResult.helper.read(DataTrafficRecord.NetworkType.WIFI, DataTrafficRecord.Direction.TX, DataTrafficRecord.Metric.PACKETS);
        usageResult.totTxDropsCell = usageResult.helper.read(DataTrafficRecord.NetworkType.CELL, DataTrafficRecord.Direction.TX, DataTrafficRecord.Metric.DROPPED);
        usageResult.totTxPacketsCell = usageResult.helper.read(DataTrafficRecord.NetworkType.CELL, DataTrafficRecord.Direction.TX, DataTrafficRecord.Metric.PACKETS);

        usageResult.totRxDropsWifi = usageResult.helper.read(DataTrafficRecord.NetworkType.WIFI, DataTrafficRecord.Direction.RX, DataTrafficRecord.Metric.DROPPED);
        usageResult.totRxPacketsWifi = usageResult.helper.read(DataTrafficRecord.NetworkType.WIFI, DataTrafficRecord.Direction.RX, DataTrafficRecord.Metric.PACKETS);
        usageResult.totRxDropsCell = usageResult.helper.read(DataTrafficRecord.NetworkType.CELL, DataTrafficRecord.Direction.RX, DataTrafficRecord.Metric.DROPPED);
        usageResult.totRxPacketsCell = usageResult.helper.read(DataTrafficRecord.NetworkType.CELL, DataTrafficRecord.Direction.RX, DataTrafficRecord.Metric.PACKETS);

        // Counters at the end of the measurement, taken after intervalMs
        Timer timer = new Timer();
        // Timer runs the task on its own background thread, so run returns right after scheduling.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Cancelling from inside the task is allowed; this execution finishes, and the
                // Timer's thread then ends.
                timer.cancel();
                // Reads the field when the timer fires, so if run was called again meanwhile,
                // these end values go into the newer record.
                DataTrafficRecord record = usageResult;
                record.newTotTxBytesWifi = record.helper.read(DataTrafficRecord.NetworkType.WIFI, DataTrafficRecord.Direction.TX, DataTrafficRecord.Metric.BYTES);
                record.newTotRxBytesWifi = record.helper.read(DataTrafficRecord.NetworkType.WIFI, DataTrafficRecord.Direction.RX, DataTrafficRecord.Metric.BYTES);
                record.newTotTxBytesCell = record.helper.read(DataTrafficRecord.NetworkType.CELL, DataTrafficRecord.Direction.TX, DataTrafficRecord.Metric.BYTES);
                record.newTotRxBytesCell = record.helper.read(DataTrafficRecord.NetworkType.CELL, DataTrafficRecord.Direction.RX, DataTrafficRecord.Metric.BYTES);

                // intervalEnd minus intervalStart gives the measured span; with intervalMs 5000 it
                // comes out at about 5000 ms or a little more, because the timer may fire late.
                record.intervalEnd = SystemClock.elapsedRealtime();

                record.newTotTxDropsWifi = record.helper.read(DataTrafficRecord.NetworkType.WIFI, DataTrafficRecord.Direction.TX, DataTrafficRecord.Metric.DROPPED);
                record.newTotTxPacketsWifi = record.helper.read(DataTrafficRecord.NetworkType.WIFI, DataTrafficRecord.Direction.TX, DataTrafficRecord.Metric.PACKETS);
                record.newTotTxDropsCell = record.helper.read(DataTrafficRecord.NetworkType.CELL, DataTrafficRecord.Direction.TX, DataTrafficRecord.Metric.DROPPED);
                record.newTotTxPacketsCell = record.helper.read(DataTrafficRecord.NetworkType.CELL, DataTrafficRecord.Direction.TX, DataTrafficRecord.Metric.PACKETS);

                record.newTotRxDropsWifi = record.helper.read(DataTrafficRecord.NetworkType.WIFI, DataTrafficRecord.Direction.RX, DataTrafficRecord.Metric.DROPPED);
                record.newTotRxPacketsWifi = record.helper.read(DataTrafficRecord.NetworkType.WIFI, DataTrafficRecord.Direction.RX, DataTrafficRecord.Metric.PACKETS);
                record.newTotRxDropsCell = record.helper.read(DataTrafficRecord.NetworkType.CELL, DataTrafficRecord.Direction.RX, DataTrafficRecord.Metric.DROPPED);
                record.newTotRxPacketsCell = record.helper.read(DataTrafficRecord.NetworkType.CELL, DataTrafficRecord.Direction.RX, DataTrafficRecord.Metric.PACKETS);
            }
        }, intervalMs);
    }

    @Override
    public int getPriority() {
        // The priority exceeds the interval by 100; for example, a 5000 ms interval gives 5100,
        // and the no-argument constructor gives 100.
        return intervalMs + 100;
    }
}
