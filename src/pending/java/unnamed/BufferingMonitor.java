/*
 * Loops while the ExoVideoPlayer's playWhenReady flag is true, passing an integer read from the vm
 * reference to setBufferedPercentage about once a second. The loop blocks its thread until that
 * flag turns false, so it belongs on a background thread. While the reference is null it only
 * sleeps.
 */
package unnamed;

public class BufferingMonitor implements Runnable {
    public final vm exoPlayer;
    public final ExoVideoPlayer player;

    public BufferingMonitor(ExoVideoPlayer exoVideoPlayer, vm vmVar) {
        this.player = exoVideoPlayer;
        this.exoPlayer = vmVar;
    }

    @Override // java.lang.Runnable
    public void run() {
        while (this.player.playWhenReady) {
            vm vmVar = this.exoPlayer;
            if (vmVar != null) {
                int bufferedPercentage = ((em) vmVar).i();
                long bufferedPosition = this.exoPlayer.c();
                this.player.setBufferedPercentage(bufferedPercentage);
                String percentageMessage = "player bufferedPercentage [" + bufferedPercentage + "%]";
                String positionMessage = "player bufferedPosition   [" + bufferedPosition + "]";
            }
            AppContext.sleep(1000L);
        }
    }
}
