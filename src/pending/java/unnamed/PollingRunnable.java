package unnamed;

public class PollingRunnable
        implements Runnable {
    public final Poller owner;

    public PollingRunnable(Poller ruleActivity) {
        this.owner = ruleActivity;
    }

    /**
     * Replaces owner.listener, then posts event 4 about once a second for as long as owner.polling
     * stays true.
     */
    @Override
    public void run() {
        owner.listener = new PollingListener() {

        };
        while (this.owner.polling) {
            Poller ruleActivity = this.owner;
            ruleActivity.postEvent(4, null);
            AppContext.sleep(1000L);
        }
    }
}
