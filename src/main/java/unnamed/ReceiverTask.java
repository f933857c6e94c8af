package unnamed;

/** The receiving side of a UDP test. */
public class ReceiverTask implements Runnable {
    public final PacketReceiver receiver;
    public final long startTime;

    public ReceiverTask(PacketReceiver receiver, long startTime) {
        this.receiver = receiver;
        this.startTime = startTime;
    }

    @Override
    public void run() {
        receiver.receive(startTime);
        receiver.callback.done();
    }
}
