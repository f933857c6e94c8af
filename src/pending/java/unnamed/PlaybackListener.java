package unnamed;

/**
 * Single-method callback. It is handed the changed bn on each notification.
 */
public interface PlaybackListener {
    void onPlaybackChanged(bn playback);
}
