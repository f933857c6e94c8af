/*
 * Starts a countdown over the owner's remainingMs with one-second ticks, saving the time left on
 * each tick so a later run resumes from there. When time runs out it reports
 * TIMEOUT_LOADING_PLAYER, sets loadingState to 1, stops loading and sets state 1.
 */
package unnamed;

import android.os.CountDownTimer;

public class LoadingTimeoutStarter implements Runnable {
    public final VideoTest owner;

    public LoadingTimeoutStarter(VideoTest owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.countDownTimer = new CountDownTimer(this.owner.remainingMs, 1000) {
            public void onTick(long millisUntilFinished) {
                owner.remainingMs = millisUntilFinished;
            }

            public void onFinish() {
                owner.reportEvent("TIMEOUT_LOADING_PLAYER", (EventAttribute[]) null);
                owner.loadingState = 1;
                owner.stopLoading();
                owner.setState(1);
            }
        };
        this.owner.countDownTimer.start();
    }
}
