package unnamed;

import com.google.android.exoplayer2.source.TrackGroupArray;

/**
 * The playback state as one snapshot. Copies share every unchanged field. Only the three volatile
 * positions can change after the snapshot is built.
 */
public final class PlaybackInfo {

    public static final ot.a DUMMY_MEDIA_PERIOD_ID =
            new ot.a(new Object());

    public final cn timeline;

    public final Object manifest;

    public final ot.a periodId;
    /**
     * This field is volatile and not final, so it may be updated in place while other threads read
     * it.
     */
    public volatile long positionUs;
    public final long startPositionUs;
    public final long contentPositionUs;

    public final int playbackState;
    public final boolean isLoading;

    public final TrackGroupArray trackGroups;

    public final uv trackSelectorResult;

    public final ot.a loadingPeriodId;

    public volatile long bufferedPositionUs;

    public volatile long totalBufferedDurationUs;

    public PlaybackInfo(
            cn timeline,
            Object manifest,
            ot.a periodId,
            long startPositionUs,
            long contentPositionUs,
            int playbackState,
            boolean isLoading,
            TrackGroupArray trackGroups,
            uv trackSelectorResult,
            ot.a loadingPeriodId,
            long bufferedPositionUs,
            long totalBufferedDurationUs,
            long positionUs) {
        this.timeline = timeline;
        this.manifest = manifest;
        this.periodId = periodId;
        this.startPositionUs = startPositionUs;
        this.contentPositionUs = contentPositionUs;
        this.playbackState = playbackState;
        this.isLoading = isLoading;
        this.trackGroups = trackGroups;
        this.trackSelectorResult = trackSelectorResult;
        this.loadingPeriodId = loadingPeriodId;
        this.bufferedPositionUs = bufferedPositionUs;
        this.totalBufferedDurationUs = totalBufferedDurationUs;
        this.positionUs = positionUs;
    }

    /**
     * Creates the initial playback info for the given start position.
     *
     * @param startPositionUs The start position in microseconds.
     * @param emptyTrackSelectorResult The track selector result to use.
     * @return The initial playback info.
     */
    public static PlaybackInfo createInitial(long startPositionUs, uv emptyTrackSelectorResult) {
        // The buffered position starts at the start position, and nothing is buffered yet.
        // -9223372036854775807L is Long.MIN_VALUE + 1, which is used when no content position is
        // given.
        return new PlaybackInfo(
                cn.a,
                /* manifest= */ null,
                DUMMY_MEDIA_PERIOD_ID,
                startPositionUs,
                /* contentPositionUs= */ -9223372036854775807L,
                1,
                /* isLoading= */ false,
                TrackGroupArray.d,
                emptyTrackSelectorResult,
                DUMMY_MEDIA_PERIOD_ID,
                startPositionUs,
                /* totalBufferedDurationUs= */ 0L,
                /* positionUs= */ startPositionUs);
    }

    /**
     * Copies playback info with new playing position.
     *
     * @param periodId New playing period id.
     * @param positionUs New position.
     * @param contentPositionUs New content position.
     * @return Copied playback info with new playing position.
     */
    public PlaybackInfo copyWithNewPosition(
            ot.a periodId, long positionUs, long contentPositionUs) {
        // Moving to a new position also moves the loading period and the buffered position there
        // and clears the buffered duration. contentPositionUs is kept only when periodId.a() is
        // true.
        return new PlaybackInfo(
                timeline,
                manifest,
                periodId,
                positionUs,
                periodId.a() ? contentPositionUs : -9223372036854775807L,
                playbackState,
                isLoading,
                trackGroups,
                trackSelectorResult,
                /* loadingPeriodId= */ periodId,
                /* bufferedPositionUs= */ positionUs,
                /* totalBufferedDurationUs= */ 0L,
                /* positionUs= */ positionUs);
    }

    public PlaybackInfo copyWithPeriodPosition(
            ot.a periodId,
            long positionUs,
            long contentPositionUs,
            long totalBufferedDurationUs) {
        // Unlike copyWithNewPosition, this keeps the current loading period and buffered position.
        return new PlaybackInfo(
                timeline,
                manifest,
                periodId,
                positionUs,
                periodId.a() ? contentPositionUs : -9223372036854775807L,
                playbackState,
                isLoading,
                trackGroups,
                trackSelectorResult,
                loadingPeriodId,
                bufferedPositionUs,
                totalBufferedDurationUs,
                /* positionUs= */ positionUs);
    }

    public PlaybackInfo copyWithTrackInfo(
            TrackGroupArray trackGroups, uv trackSelectorResult) {
        return new PlaybackInfo(
                timeline,
                manifest,
                periodId,
                startPositionUs,
                contentPositionUs,
                playbackState,
                isLoading,
                trackGroups,
                trackSelectorResult,
                loadingPeriodId,
                bufferedPositionUs,
                totalBufferedDurationUs,
                positionUs);
    }

    /**
     * Returns the dummy id when timeline.e() is true. Otherwise it builds a new id from the uid
     * that the timeline gives for the resolved window index.
     */
    public ot.a getCurrentPeriodId(boolean shuffleModeEnabled, cn.c window) {
        if (timeline.e()) {
            return DUMMY_MEDIA_PERIOD_ID;
        }
        int windowIndex = timeline.a(timeline.a(), window).b;
        Object periodUid = timeline.a(windowIndex);
        return new ot.a(periodUid);
    }
}
