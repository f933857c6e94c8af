package unnamed;

import android.database.Cursor;

/**
 * The CORE_X_UDP measurement: runs a UDP test on its own thread, then stores one row per SIM
 * (test, cell snapshot, location) and sends them; the callback is told at the end.
 */
public class UdpRoutine extends BaseMeasurement implements CursorSource {
    public static volatile boolean running;
    public UdpTestMeasurement result;
    public volatile UdpCallback callback;

    @Override
    public void start(final Instruction instruction) {
        if (running) {
            return;
        }
        running = true;
        finished.set(false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                UdpTestTask udpTestTask = new UdpTestTask();
                udpTestTask.start(instruction);
                CellRoutine cellRoutine = new CellRoutine();
                Instruction snapshotOnly = new Instruction(instruction);
                snapshotOnly.save = false;
                cellRoutine.start(snapshotOnly);
                new MultiSimUploadTask(UdpRoutine.this, cellRoutine, instruction, udpTestTask, new LocationMeasurement()).run();
            }
        }, "UDP-ROUTINE").start();
    }

    public void setCallback(UdpCallback callback) {
        this.callback = callback;
    }

    @Override
    public void stop() {
        running = false;
        super.stop();
        UdpCallback current = callback;
        if (current != null) {
            current.onUdpFinished();
        }
    }

    @Override
    public int getIntervalMs() {
        return -1;
    }

    @Override
    public Measurement2 getResult() {
        return result;
    }

    @Override
    public MeasurementType getType() {
        return MeasurementType.CORE_X_UDP;
    }

    @Override
    public Cursor query() {
        return UploadDatabase.Holder.INSTANCE.db.rawQuery("select * from udp order by _id asc limit 1000", null);
    }

    @Override
    public String getTableName() {
        return "udp";
    }

    @Override
    public DatabaseProvider getRecord() {
        return UploadDatabase.Holder.INSTANCE;
    }

    @Override
    public void onRangeChanged(int from, int to) {
        AppContext.execSql(UploadDatabase.Holder.INSTANCE.db, "delete from udp where _id>=? AND _id<=?", from, to);
    }
}
