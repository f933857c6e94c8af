package unnamed;

import android.os.SystemClock;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Takes one set of traffic counters when run() is called and a second set intervalMs later on a
 * Timer thread, so usage is the difference between the two snapshots.
 */
public class DataUsageTask2 extends BaseMeasurement implements Measurement {

    public DataTrafficRecord usageResult;

    public int intervalMs;

    /**
     * intervalMs is the delay in milliseconds before the end snapshot. A negative value makes
     * Timer.schedule throw IllegalArgumentException.
     */
    public DataUsageTask2(int intervalMs) {
        this.intervalMs = intervalMs;
    }

    /**
     * Leaves intervalMs at 0, so the end snapshot is scheduled to run at once.
     */
    public DataUsageTask2() {}

    @Override
    public MeasurementType getType() {
        return MeasurementType.DATA_USAGE;
    }

    @Override
    public Measurement2 getResult() {
        // finish() is called before the record is returned. usageResult stays null until run() has
        // been called, and the end fields are filled only after the timer task has run.
        finish();
        return usageResult;
    }

    @Override
    public void run(Instruction instruction) {
        // Counters at the start of the measurement
        usageResult = new DataTrafficRecord();
        usageResult.wifiTxBytesStart = usageResult.reader.read(DataTrafficRecord.NetworkType.WIFI, DataTrafficRecord.Direction.TX, DataTrafficRecord.Metric.BYTES);
        usageResult.wifiRxBytesStart = usageResult.reader.read(DataTrafficRecord.NetworkType.WIFI, DataTrafficRecord.Direction.RX, DataTrafficRecord.Metric.BYTES);
        usageResult.cellTxBytesStart = usageResult.reader.read(DataTrafficRecord.NetworkType.CELL, DataTrafficRecord.Direction.TX, DataTrafficRecord.Metric.BYTES);
        usageResult.cellRxBytesStart = usageResult.reader.read(DataTrafficRecord.NetworkType.CELL, DataTrafficRecord.Direction.RX, DataTrafficRecord.Metric.BYTES);

        // The start time is read right after the byte counters. The end time at the same point
        // keeps both timestamps bracketing the byte reads in the same way.
        usageResult.startRealtime = SystemClock.elapsedRealtime();

        usageResult.wifiTxDroppedStart = usageResult.reader.read(DataTrafficRecord.NetworkType.WIFI, DataTrafficRecord.Direction.TX, DataTrafficRecord.Metric.DROPPED);
        usageResult.wifiTxPacketsStart = usageResult.reader.read(DataTrafficRecord.NetworkType.WIFI, DataTrafficRecord.Direction.TX, DataTrafficRecord.Metric.PACKETS);
        usageResult.cellTxDroppedStart = usageResult.reader.read(DataTrafficRecord.NetworkType.CELL, DataTrafficRecord.Direction.TX, DataTrafficRecord.Metric.DROPPED);
        usageResult.cellTxPacketsStart = usageResult.reader.read(DataTrafficRecord.NetworkType.CELL, DataTrafficRecord.Direction.TX, DataTrafficRecord.Metric.PACKETS);

        usageResult.wifiRxDroppedStart = usageResult.reader.read(DataTrafficRecord.NetworkType.WIFI, DataTrafficRecord.Direction.RX, DataTrafficRecord.Metric.DROPPED);
        usageResult.wifiRxPacketsStart = usageResult.reader.read(DataTrafficRecord.NetworkType.WIFI, DataTrafficRecord.Direction.RX, DataTrafficRecord.Metric.PACKETS);
        usageResult.cellRxDroppedStart = usageResult.reader.read(DataTrafficRecord.NetworkType.CELL, DataTrafficRecord.Direction.RX, DataTrafficRecord.Metric.DROPPED);
        usageResult.cellRxPacketsStart = usageResult.reader.read(DataTrafficRecord.NetworkType.CELL, DataTrafficRecord.Direction.RX, DataTrafficRecord.Metric.PACKETS);

        // Counters at the end of the measurement, taken after intervalMs
        Timer timer = new Timer();
        // run() returns as soon as the task is scheduled. The end snapshot happens later on the
        // Timer's own thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                // usageResult is read when the task fires, not when it is scheduled. If run() is
                // called again before then, the end values go into the newer record.
                DataTrafficRecord record = usageResult;
                record.wifiTxBytesEnd = record.reader.read(DataTrafficRecord.NetworkType.WIFI, DataTrafficRecord.Direction.TX, DataTrafficRecord.Metric.BYTES);
                record.wifiRxBytesEnd = record.reader.read(DataTrafficRecord.NetworkType.WIFI, DataTrafficRecord.Direction.RX, DataTrafficRecord.Metric.BYTES);
                record.cellTxBytesEnd = record.reader.read(DataTrafficRecord.NetworkType.CELL, DataTrafficRecord.Direction.TX, DataTrafficRecord.Metric.BYTES);
                record.cellRxBytesEnd = record.reader.read(DataTrafficRecord.NetworkType.CELL, DataTrafficRecord.Direction.RX, DataTrafficRecord.Metric.BYTES);

                record.endRealtime = SystemClock.elapsedRealtime();

                record.wifiTxDroppedEnd = record.reader.read(DataTrafficRecord.NetworkType.WIFI, DataTrafficRecord.Direction.TX, DataTrafficRecord.Metric.DROPPED);
                record.wifiTxPacketsEnd = record.reader.read(DataTrafficRecord.NetworkType.WIFI, DataTrafficRecord.Direction.TX, DataTrafficRecord.Metric.PACKETS);
                record.cellTxDroppedEnd = record.reader.read(DataTrafficRecord.NetworkType.CELL, DataTrafficRecord.Direction.TX, DataTrafficRecord.Metric.DROPPED);
                record.cellTxPacketsEnd = record.reader.read(DataTrafficRecord.NetworkType.CELL, DataTrafficRecord.Direction.TX, DataTrafficRecord.Metric.PACKETS);

                record.wifiRxDroppedEnd = record.reader.read(DataTrafficRecord.NetworkType.WIFI, DataTrafficRecord.Direction.RX, DataTrafficRecord.Metric.DROPPED);
                record.wifiRxPacketsEnd = record.reader.read(DataTrafficRecord.NetworkType.WIFI, DataTrafficRecord.Direction.RX, DataTrafficRecord.Metric.PACKETS);
                record.cellRxDroppedEnd = record.reader.read(DataTrafficRecord.NetworkType.CELL, DataTrafficRecord.Direction.RX, DataTrafficRecord.Metric.DROPPED);
                record.cellRxPacketsEnd = record.reader.read(DataTrafficRecord.NetworkType.CELL, DataTrafficRecord.Direction.RX, DataTrafficRecord.Metric.PACKETS);
            }
        }, intervalMs);
    }

    @Override
    public int getPriority() {
        // Priority grows with the interval, e.g. 5000 ms gives 5100.
        return intervalMs + 100;
    }
}
