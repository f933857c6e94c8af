package unnamed;

/** Wakes a polling task when the screen comes on. */
public class ScreenStateListener implements BooleanResultListener {
    public final PollingTask task;

    public ScreenStateListener(PollingTask task) {
        this.task = task;
    }

    @Override
    public void onResult(boolean screenOn) {
        if (screenOn) {
            task.notifyInteractive();
        }
    }
}
