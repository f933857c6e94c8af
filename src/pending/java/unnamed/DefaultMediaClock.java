package unnamed;

import com.google.android.exoplayer2.ExoPlaybackException;

/** Default {@link MediaClock} which uses a renderer media clock and falls back to a
 * {@link StandaloneMediaClock}. */
public final class DefaultMediaClock implements MediaClock {
    public final StandaloneMediaClock standaloneClock;
    public final Listener listener;
    public Renderer renderer;
    public MediaClock rendererClock;

    /**
     * Creates a new instance with listener for playback parameter changes.
     *
     * @param listener A {@link Listener} to be notified when playback parameters change.
     * @param clock The clock used by the standalone clock implementation.
     */
    public DefaultMediaClock(Listener listener, Allocator clock) {
        this.listener = listener;
        standaloneClock = new StandaloneMediaClock(clock);
    }

    /**
     * Starts tracking the renderer's media clock. Does nothing if the renderer is already enabled.
     *
     * @param renderer A renderer to enable.
     * @throws ExoPlaybackException If the renderer provides a media clock and another renderer media clock
     *     is already being used.
     */
    public void enableRenderer(Renderer renderer) throws ExoPlaybackException {
        MediaClock rendererMediaClock = renderer.getMediaClock();
        // Enabling the renderer that already supplies the clock does nothing; only a second,
        // different clock is rejected.
        if (rendererMediaClock != null && rendererMediaClock != rendererClock) {
            if (rendererClock != null) {
                throw new ExoPlaybackException(
                        2,
                        new IllegalStateException("Multiple renderer media clocks enabled."),
                        -1);
            }
            this.rendererClock = rendererMediaClock;
            this.renderer = renderer;
            // The renderer clock takes the current parameters before syncing, so playback speed is
            // unchanged by the switch.
            rendererClock.setPlaybackParameters(standaloneClock.playbackParameters);
            syncClock();
        }
    }

    /**
     * Requires rendererClock to be set. Copying its position into the standalone clock lets a
     * later fallback continue from the same point.
     */
    public final void syncClock() {
        long rendererClockPositionUs = rendererClock.getPositionUs();
        standaloneClock.resetPosition(rendererClockPositionUs);
        ScaleFactor rendererClockParameters = rendererClock.getPlaybackParameters();
        // The listener is told only when the parameters actually differ.
        if (!rendererClockParameters.equals(standaloneClock.playbackParameters)) {
            StandaloneMediaClock clock = standaloneClock;
            // Rebases the position under the old parameters, so time already elapsed is not
            // rescaled by the new ones.
            if (clock.started) {
                clock.resetPosition(clock.getPositionUs());
            }
            // listener must be a PlaybackController or the cast below throws.
            clock.playbackParameters = rendererClockParameters;
            ((PlaybackController) listener).handler.obtainMessage(16, rendererClockParameters).sendToTarget();
        }
    }

    @Override
    public long getPositionUs() {
        return isUsingRendererClock() ? rendererClock.getPositionUs() : standaloneClock.getPositionUs();
    }

    /**
     * renderer must be a RendererState for the cast below.
     */
    public final boolean isUsingRendererClock() {
        // Use the renderer clock only while the clock providing renderer is set and has not ended, and
        // it is either ready or has not reached the end of its stream.
        return renderer != null
                && !renderer.isEnded()
                && (renderer.isReady() || !((RendererState)renderer).isEndOfStream);
    }

    @Override
    public ScaleFactor setPlaybackParameters(ScaleFactor playbackParameters) {
        // The renderer clock may adjust the request; the adjusted value is stored, sent and
        // returned.
        if (rendererClock != null) {
            playbackParameters = rendererClock.setPlaybackParameters(playbackParameters);
        }
        standaloneClock.setPlaybackParameters(playbackParameters);
        ((PlaybackController) listener).handler.obtainMessage(16, playbackParameters).sendToTarget();
        return playbackParameters;
    }

    @Override
    public ScaleFactor getPlaybackParameters() {
        // Uses the renderer clock whenever one is set, even while isUsingRendererClock is false.
        return rendererClock != null ? rendererClock.getPlaybackParameters()
                : standaloneClock.playbackParameters;
    }

    public interface Listener {
    }
}
