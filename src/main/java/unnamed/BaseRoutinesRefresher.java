package unnamed;

/** The refresh event has no monitor of its own: routines refresh when data collection starts. */
public class BaseRoutinesRefresher implements DataTransferListener {
    @Override
    public void startMonitoring() {
    }

    @Override
    public void stopMonitoring() {
    }
}
