package unnamed;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs a measurement: a queued task starts once the listener (the instruction) is set. The run
 * ends when the measurement calls finish(); one whose getIntervalMs() is not negative is
 * finished that many ms after start returns, if it did not finish itself. On finish the
 * instruction gets the result.
 */
public abstract class BaseMeasurement implements Measurement, TaskQueue {
    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new MeasurementThreadFactory(5));
    public transient Instruction listener;
    public transient MeasurementTask pendingTask;
    public final transient AtomicBoolean finished = new AtomicBoolean(true);
    public transient volatile CountDownLatch done = new CountDownLatch(0);

    @Override
    public synchronized void enqueue(MeasurementTask task) {
        pendingTask = task;
    }

    @Override
    public void setListener(Instruction instruction) {
        final MeasurementTask task;
        synchronized (this) {
            listener = instruction;
            task = pendingTask;
            pendingTask = null;
        }
        if (task == null) {
            // a measurement that already ran hands its result to the new listener
            if (finished.get() && instruction != null) {
                instruction.onResult(this);
            }
            return;
        }
        final Instruction runFor = instruction;
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                finished.set(false);
                done = new CountDownLatch(1);
                try {
                    start(runFor);
                } catch (RuntimeException e) {
                    finish();
                    return;
                }
                int waitMs = getIntervalMs();
                if (waitMs > 0) {
                    try {
                        done.await(waitMs, TimeUnit.MILLISECONDS);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                }
                if (waitMs >= 0) {
                    finish();
                }
            }
        });
    }

    /** Ends the run once; stop() then hands the result on. */
    public void finish() {
        if (finished.compareAndSet(false, true)) {
            done.countDown();
            stop();
        }
    }

    /** Called once when a run ends: hands the result to the instruction. */
    public void stop() {
        Instruction instruction = listener;
        if (instruction != null) {
            instruction.onResult(this);
        }
    }

    /** Called before a run starts. */
    public void beforeStart() {
        finished.set(false);
    }

    /** The measurements this one runs alongside. */
    public java.util.Set<MeasurementSource> getSupportedTypes() {
        return java.util.Collections.emptySet();
    }

    public int getVersion() {
        return 0;
    }

    @Override
    public int getIntervalMs() {
        return 0;
    }
}
