package unnamed;

/** A monitor of one kind of event: it reports the event while it is monitoring. */
public interface DataTransferListener {
    void startMonitoring();

    void stopMonitoring();
}
