/*
 * Queues a MeasurementTask for an instruction's measurement source on that source itself, then
 * registers the instruction as the source's listener.
 */
package unnamed;

public class TaskRunner implements Runnable {

    public final Instruction task;

    public TaskRunner(Instruction task) {
        this.task = task;
    }

    @Override
    public void run() {
        ProtoHelper.newBuilderWith("[run] Thread name: ").append(Thread.currentThread().getName()).toString();
        String taskId = task.routineName;
        // The source must also be a TaskQueue, or the enqueue cast below throws
        // ClassCastException.
        MeasurementSource source = task.source;
        source.getType();
        ((TaskQueue)source).enqueue(new MeasurementTask(source));
        task.source.setListener(task);
    }
}
