/*
 * Builds and drives one media player for a video test. initializePlayer, holding playerLock,
 * builds a track selector, a buffer control from the four bufferDurationsMs values and the player.
 * It records those buffer values and the parser version as parameters, mutes the audio, attaches
 * event listeners, starts a PlayerWatcher thread and then prepares the media source. startPlayback
 * turns on auto play and reports the STARTED state, while seekTo and pausePlayback detach the
 * surface, stop progress tracking and release the player. initializePlayer, prepareSource and
 * startPlayback return early once videoTestCompleted is set, and updateDuration and updatePosition
 * report -1 when no value can be read.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.MergingMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import java.io.Serializable;

public class ExoVideoPlayer extends VideoPlayer implements Serializable {

    /**
     * Used here only as a recorded parameter of the test, under the YOUTUBE_PARSER_VERSION key.
     */
    public final int youtubeParserVersion;
    public boolean playWhenReady;
    public SimplePlayer player;
    /**
     * Transient, so it is skipped when this Serializable object is serialized; it is final and set
     * only in the constructor.
     */
    public final transient Object playerLock;

    public ExoVideoPlayer(Context context,
                          ReportSink reportSink,
                          YoutubeResultsTracker youtubeResultsTracker,
                          int youtubeParserVersion) {

        super(context, reportSink, youtubeResultsTracker);

        this.youtubeParserVersion = youtubeParserVersion;

        playWhenReady = true;
        playerLock = new Object();
    }

    @Override
    public void initializePlayer(VideoResource videoQuality) {
        synchronized (playerLock) {

            // The flag is checked inside the lock, so a call that waited for the lock after the
            // test completed builds no player.
            if (videoTestCompleted.get()) {
                return;
            }

            String initialiseMessage = "initialisePlayer() called with: videoResource = [" + videoQuality + "]";
            // bufferDurationsMs must hold at least four entries, read in order as minimum buffer,
            // maximum buffer, buffer for playback and buffer for playback after a rebuffer; with
            // fewer, an ArrayIndexOutOfBoundsException is thrown.
            final int[] exoPlayerBufferMs = bufferDurationsMs;

            final Context context = appContext;

            BandwidthEstimator bandwidthEstimator = new BandwidthEstimator();
            AdaptiveSelection.Factory adaptiveTrackSelectionFactory = new AdaptiveSelection.Factory();
            // Creates a default TrackSelector
            final DefaultTrackSelector trackSelector = new DefaultTrackSelector(adaptiveTrackSelectionFactory);
            final ByteAllocator mDefaultAllocator = new ByteAllocator(true, 65536);
            PlayerUtil.check(true);

            final int MIN_BUFFER_MS = exoPlayerBufferMs[0];
            final int MAX_BUFFER_MS = exoPlayerBufferMs[1];
            final int BUFFER_FOR_PLAYBACK_MS = exoPlayerBufferMs[2];
            final int BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS = exoPlayerBufferMs[3];
            PlayerUtil.check(true);

            final boolean PRIORITISE_TIME_OVER_SIZE_THRESHOLDS = true;
            final boolean tunnelingEnabled = false;

            final BufferControl hLoadControl = new BufferControl(
                    mDefaultAllocator,
                    MIN_BUFFER_MS,
                    MAX_BUFFER_MS,
                    BUFFER_FOR_PLAYBACK_MS,
                    BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS,
                    -1,
                    PRIORITISE_TIME_OVER_SIZE_THRESHOLDS,
                    0,
                    tunnelingEnabled);

            // Create the player
            SimplePlayer default_player = PlayerUtil.createPlayer(
                    context,
                    new RendererFactory(context),
                    trackSelector,
                    hLoadControl,
                    null,
                    bandwidthEstimator);


            // The field is set before setVolume runs, because setVolume reads player.
            player = default_player;
            addParameter("MIN_BUFFER_MS", exoPlayerBufferMs[0]);
            addParameter("MAX_BUFFER_MS", exoPlayerBufferMs[1]);
            addParameter("BUFFER_FOR_PLAYBACK_MS", exoPlayerBufferMs[2]);
            addParameter("BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS", exoPlayerBufferMs[3]);
            addParameter("YOUTUBE_PARSER_VERSION", youtubeParserVersion);

            // 0.0 lies inside the accepted range of 0 to 1, so the player is muted for the whole
            // test.
            setVolume(0.0F);

            ExtractorFactory extractorFactory = new ExtractorFactory();
            String appName = "exoPlayer";
            String userAgent = UserAgents.create(appContext, appName);
            BandwidthEstimator transferListener = new BandwidthEstimator();
            HttpSourceFactory lDefaultDataSourceFactory;
            lDefaultDataSourceFactory = new HttpSourceFactory(appContext, userAgent, transferListener);
            ProgressiveSource.Builder mProgressiveMediaSourceFactory;
            mProgressiveMediaSourceFactory = new ProgressiveSource.Builder(lDefaultDataSourceFactory);
            PlayerUtil.check(!mProgressiveMediaSourceFactory.created);

            mProgressiveMediaSourceFactory.extractorFactory = extractorFactory;

            // The flag is read again here. If it was set while the player was being built, no
            // listeners are attached, yet the watcher thread still starts and prepareSource
            // returns at its own check.
            if (!videoTestCompleted.get()) {
                SimplePlayer listenedPlayer = player;
                PlayerEventListener eventListener = new PlayerEventListener(this);
                listenedPlayer.checkThread();
                listenedPlayer.internalPlayer.listeners.add(eventListener);
                player.videoListeners
                        .add(new VideoEventListener(this));
            }
            // Set back to true because releasePlayer clears it.
            playWhenReady = true;

            new Thread(new PlayerWatcher(this, player)).start();

            // Called last, so the listeners are in place before the media source is prepared.
            prepareSource(mProgressiveMediaSourceFactory, videoQuality);
        }
    }

    @Override
    public void seekTo(int position) {
        // The argument is stored as playerState, not used as a media position; the surface is
        // detached before the player is released.
        detachPlayer();

        playerState = position;
        stopProgress();

        releasePlayer();
    }

    @Override
    public void pausePlayback() {
        detachPlayer();

        stopProgress();

        releasePlayer();
    }

    @Override
    public void releasePlayer() {
        // onPlayerReleased runs before player is cleared. A second call skips release because
        // player is already null.
        playWhenReady = false;
        if (player != null) {
            player.release();
        }
        onPlayerReleased();
        player = null;
    }

    /**
     * Does nothing when there is no player; otherwise it clears the surface and reports a 0 x 0
     * surface size.
     */
    public final void detachPlayer() {
        if (player != null) {
            player.checkThread();
            player.checkThread();
            player.clearSurfaceCallbacks();
            player.setSurface(null, false);
            player.notifySurfaceSize(0, 0);
        }
    }

    public void startPlayback() {
        if (videoTestCompleted.get()) {
            return;
        }

        // Only the first start sets playStartTime, so a later restart keeps the original start
        // time.
        if (playStartTime <= 0L) {
            playStartTime = SystemClock.uptimeMillis();
        }
        try {
            player.setAutoPlay(true);

            PlayerStateListener stateListener = playerStateListener;
            if (stateListener != null) {
                VideoPlayerCallback callback = (VideoPlayerCallback) stateListener;
                callback.onPlayerStateChanged(callback.currentVideo,
                        PlayerState.STARTED);
            }

            recordEvent("VIDEO_STARTED", (VideoAnalytics.Param[]) null);

            onPlaybackStarted();

        } catch (IllegalStateException e) {
            // On failure the exception is reported with a timestamp, then the surface is detached,
            // onPlaybackFailed runs and the player is released, in that order.
            ErrorReporter reporter = errorReporter;
            long timestamp = currentTimestamp();
            ((ErrorReporterImpl) reporter).reportException(e, timestamp);
            detachPlayer();
            onPlaybackFailed();
            releasePlayer();
        }
    }

    public final void prepareSource(ProgressiveSource.Builder factory, VideoResource videoQuality) {
        if (videoTestCompleted.get()) {
            return;
        }

        ProgressiveSource videoSoundSource = factory.createSource(Uri.parse(videoQuality.url));

        // A single stream is prepared from url alone; with separate streams, a second source is
        // built from videoUrl with the same factory and both are merged into one source.
        if (!videoQuality.hasSeparateStreams()) {
            player.prepareMedia(videoSoundSource);
        } else {
            SplitVideoResource qualityVideo = (SplitVideoResource) videoQuality;
            ProgressiveSource videoOnlySource = factory.createSource(Uri.parse(qualityVideo.videoUrl));

            MergingMediaSource mergedMedia = new MergingMediaSource(videoSoundSource, videoOnlySource);

            player.prepareMedia(mergedMedia);
        }
    }

    public void setVolume(float volume) {
        // Values outside 0 to 1 are ignored without error; 1.5, for example, leaves the volume
        // unchanged.
        if (volume < 0 || volume > 1) {
            return;
        }
        player.setVolumeLevel(volume);
    }

    @Override
    public void updateDuration(final DurationCallback durationCallback) {

        // Stays -1 if getDuration throws IllegalStateException; with a null callback the value is
        // discarded.
        long duration = -1;
        try {
            duration = player.getDuration();
        } catch (final IllegalStateException e) {
        }

        if (durationCallback != null) {
            durationCallback.result
                    .videoDurationMs = duration;
        }
    }

    @Override
    public void updatePosition(PositionCallback positionCallback) {
        // Stays -1 when there is no player. An IndexOutOfBoundsException is reported and also
        // yields -1, while other exceptions are not caught here.
        long position = -1;
        try {
            if (player != null) {
                position = player.getPlaybackPosition();
            }
        } catch (IndexOutOfBoundsException e) {
            ErrorReporter reporter = errorReporter;
            long timestamp = currentTimestamp();
            ((ErrorReporterImpl) reporter).reportException(e, timestamp);
            position = -1;
        }

        if (positionCallback != null) {
            ((VideoPlayer.ProgressTracker.PositionReceiver) positionCallback).onPosition(position);
        }
    }

}
