package unnamed;

/** Told when a video test is over. */
public interface VideoTestListener {
    void onVideoFinished();
}
