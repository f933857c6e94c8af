package unnamed;

import android.os.CountDownTimer;

/**
 * Counts down the remaining buffering time. When it runs out, a buffering timeout is recorded
 * and the player is stopped.
 */
public class BufferingTimeoutStarter implements Runnable {


    public final VideoPlayer owner;

    public BufferingTimeoutStarter(final VideoPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Starts from the stored remaining time and writes it back on each one-second tick, so a
        // timer created again continues from what was left rather than from the full budget.
        owner.bufferingTimer = new CountDownTimer(owner.bufferingTimeLeftMs, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                owner.bufferingTimeLeftMs = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                owner.recordEvent("TIMEOUT_BUFFERING", (VideoAnalytics.Param[]) null);
                // playerState is set before updateState runs. seekTo then stores the same value
                // and releases the player.
                owner.playerState = 2;
                owner.updateState();
                owner.seekTo(2);
            }
        };
        owner.bufferingTimer.start();
    }
}
