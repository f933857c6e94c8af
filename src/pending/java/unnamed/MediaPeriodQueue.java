package unnamed;

import android.util.Pair;

/**
 * Holds a queue of {@link PeriodHolder}s and keeps the playing, reading and loading period
 * holders consistent with the current timeline.
 */
public final class MediaPeriodQueue {

    /**
     * Scratch objects reused by every timeline lookup. Each lookup overwrites them, so read their
     * fields before the next lookup.
     */
    public final PlaybackTimeline.PeriodData period;
    public final PlaybackTimeline.WindowData window;

    /**
     * Counter for new window sequence numbers. It only increases, by one for each number handed
     * out.
     */
    public long nextSequenceNumber;
    public PlaybackTimeline timeline;

    /**
     * Kept after the queue empties, so a refill in the same window can reuse
     * oldFrontPeriodWindowSequenceNumber.
     */
    public Object oldFrontPeriodUid;
    public long oldFrontPeriodWindowSequenceNumber;
    public int length;
    public PeriodHolder loadingPeriod;
    public PeriodHolder playingPeriod;
    public PeriodHolder readingPeriod;
    public boolean shuffleModeEnabled;
    public int repeatMode;

    public MediaPeriodQueue() {
        period = new PlaybackTimeline.PeriodData();
        window = new PlaybackTimeline.WindowData();
        timeline = PlaybackTimeline.EMPTY;
    }

    /**
     * Dequeues the playing period holder and updates the reading period holder if it matches the
     * playing period holder. The next period holder is set as the new playing period holder.
     * If there is no playing period holder, the loading period holder becomes the playing and
     * reading period holder.
     *
     * @return The updated playing period holder.
     */
    public PeriodHolder advancePlayingPeriod() {
        // The reading holder is moved on before the release, so it never points at a released
        // holder.
        if (playingPeriod != null) {
            if (playingPeriod == readingPeriod) {
                readingPeriod = playingPeriod.next;
            }
            playingPeriod.release();
            length--;
            // When the last holder leaves, its uid and sequence number are remembered for
            // resolveMediaPeriodIdForAds.
            if (length == 0) {
                loadingPeriod = null;
                oldFrontPeriodUid = playingPeriod.uid;
                oldFrontPeriodWindowSequenceNumber = playingPeriod.info.id.windowSequenceNumber;
            }
            playingPeriod = playingPeriod.next;
        } else {
            // With no playing holder, the loading holder becomes both playing and reading. All
            // three are null if none is loading.
            readingPeriod = playingPeriod = loadingPeriod;
        }
        return playingPeriod;
    }

    /**
     * Returns the period holder in the front of the queue which is the playing period holder when
     * playing, or the loading period holder otherwise.
     */
    public PeriodHolder getFrontPeriod() {
        return hasPlayingPeriod() ? playingPeriod : loadingPeriod;
    }

    /**
     * Returns whether there is a playing period holder.
     */
    public boolean hasPlayingPeriod() {
        return playingPeriod != null;
    }

    /**
     * Walks the queue after the repeat or shuffle mode has changed and removes the period holders
     * that no longer follow each other in the timeline.
     *
     * @return false if the reading period was removed while a playing period exists, true otherwise.
     */
    public final boolean updateAfterModeChange() {
        PeriodHolder holder = getFrontPeriod();
        if (holder == null) {
            return true;
        }
        int currentPeriodIndex = timeline.getIndexOfPeriod(holder.uid);
        while (true) {
            // Gets the index that should follow under the current repeat and shuffle mode. A
            // result of -1 means nothing follows.
            currentPeriodIndex = timeline.getNextPeriodIndex(
                    currentPeriodIndex, period, window, repeatMode, shuffleModeEnabled);
            // Skip to the last holder of the current timeline period.
            while (holder.next != null && !holder.info.isLastInTimelinePeriod) {
                holder = holder.next;
            }
            PeriodHolder nextHolder = holder.next;
            // Truncates at the first holder whose successor is missing or is not the expected next
            // period.
            if (currentPeriodIndex == -1
                    || nextHolder == null
                    || timeline.getIndexOfPeriod(nextHolder.uid) != currentPeriodIndex) {
                boolean readingPeriodRemoved = removeAfter(holder);
                // The kept holder's info is recomputed, because its last-in-timeline flag depends
                // on the mode.
                holder.info = getUpdatedMediaPeriodInfo(holder.info);
                return !(readingPeriodRemoved && hasPlayingPeriod());
            }
            holder = nextHolder;
        }
    }

    /**
     * Resolves the specified period and position to an id that should be played, returning an
     * identifier for an ad group if one needs to be played at the specified position.
     *
     * @param periodUid            The uid of the timeline period to play.
     * @param positionUs           The next content position in the period to play.
     * @param windowSequenceNumber The sequence number of the window this period is part of.
     * @return The resolved media period identifier.
     */
    public final MediaSourceType.PeriodId resolvePeriodIdWithSequence(
            Object periodUid,
            long positionUs,
            long windowSequenceNumber) {
        PlaybackTimeline timeline = this.timeline;
        timeline.getPeriodWithIds(timeline.getIndexOfPeriod(periodUid), period, true);
        int adGroupIndex = period.adGroupIndexForPosition(positionUs);
        if (adGroupIndex == -1) {
            // Play content up to the next ad group, if there is one.
            int nextAdGroupIndex = period.adGroupIndexAfterPosition(positionUs);
            // Long.MIN_VALUE as the end position means the content runs to the end of the period.
            // getUpdatedMediaPeriodInfo then uses the period duration.
            long endPositionUs = nextAdGroupIndex == -1 ? Long.MIN_VALUE
                    : period.adGroupTimeUs(nextAdGroupIndex);
            return new MediaSourceType.PeriodId(periodUid, windowSequenceNumber, endPositionUs);
        } else {
            // Play the ad group at this position.
            int adIndexInAdGroup = period.firstAdIndexToPlay(adGroupIndex);
            return new MediaSourceType.PeriodId(periodUid, adGroupIndex, adIndexInAdGroup,
                    windowSequenceNumber);
        }
    }

    /**
     * Removes all period holders after the given one, which becomes the loading period holder.
     *
     * @param mediaPeriodHolder The last holder that should be retained.
     * @return Whether the reading period holder was among the removed holders.
     */
    public boolean removeAfter(PeriodHolder mediaPeriodHolder) {
        PlayerUtil.check(mediaPeriodHolder != null);
        boolean removedReading = false;
        loadingPeriod = mediaPeriodHolder;
        while (mediaPeriodHolder.next != null) {
            mediaPeriodHolder = mediaPeriodHolder.next;
            // If the reading holder is removed, reading falls back to the playing holder, which
            // may be null.
            if (mediaPeriodHolder == readingPeriod) {
                readingPeriod = playingPeriod;
                removedReading = true;
            }
            mediaPeriodHolder.release();
            length--;
        }
        // Cutting the link leaves the released holders unreachable from the queue.
        loadingPeriod.next = null;
        return removedReading;
    }

    /**
     * Clears the queue.
     *
     * @param keepFrontPeriodUid Whether the queue should maintain the UID of the front period for
     *                           when it's re-populated. The corresponding window sequence number is
     *                           kept either way. If false the UID is reset.
     */
    public void clear(boolean keepFrontPeriodUid) {
        PeriodHolder front = getFrontPeriod();
        if (front != null) {
            oldFrontPeriodUid = keepFrontPeriodUid ? front.uid : null;
            // The window sequence number is kept even when the uid is cleared.
            oldFrontPeriodWindowSequenceNumber = front.info.id.windowSequenceNumber;
            front.release();
            removeAfter(front);
        } else if (!keepFrontPeriodUid) {
            oldFrontPeriodUid = null;
        }
        playingPeriod = null;
        loadingPeriod = null;
        readingPeriod = null;
        length = 0;
    }

    /**
     * Returns a copy of the given period info with its duration and its last-in-period and
     * last-in-timeline flags recomputed for the current timeline.
     *
     * @param mediaPeriodInfo The period info to update.
     * @return The updated period info.
     */
    public PeriodInfo getUpdatedMediaPeriodInfo(PeriodInfo mediaPeriodInfo) {
        boolean isLastInPeriod = isLastInPeriod(mediaPeriodInfo.id);
        boolean isLastInTimeline = isLastInTimeline(mediaPeriodInfo.id, isLastInPeriod);
        timeline.getPeriodByUid(mediaPeriodInfo.id.periodUid, period);
        long durationUs;
        // An ad lasts as long as its ad. Content lasts up to its end position, or to the period
        // end when that position is Long.MIN_VALUE.
        if (mediaPeriodInfo.id.isAd()) {
            MediaSourceType.PeriodId id = mediaPeriodInfo.id;
            durationUs = period.adDurationUs(id.adGroupIndex, id.adIndexInAdGroup);
        } else {
            durationUs = mediaPeriodInfo.id.endPositionUs;
            if (durationUs == Long.MIN_VALUE) {
                durationUs = period.durationUs;
            }
        }
        return new PeriodInfo(mediaPeriodInfo.id, mediaPeriodInfo.startPositionUs,
                mediaPeriodInfo.contentPositionUs, durationUs, isLastInPeriod, isLastInTimeline);
    }

    /**
     * Resolves the specified period and position to an id that should be played, returning an
     * identifier for an ad group if one needs to be played at the specified position. The window
     * sequence number is reused from the queue where possible.
     *
     * @param periodUid  The uid of the timeline period to play.
     * @param positionUs The next content position in the period to play.
     * @return The resolved media period identifier.
     */
    public MediaSourceType.PeriodId resolveMediaPeriodIdForAds(Object periodUid, long positionUs) {
        PlaybackTimeline timeline = this.timeline;
        int windowIndex = timeline.getPeriodWithIds(timeline.getIndexOfPeriod(periodUid), period, true).windowIndex;
        Object oldFrontUid = this.oldFrontPeriodUid;
        int oldFrontPeriodIndex;
        long windowSequenceNumber;
        // Sequence number order: the remembered front period in the same window first, then a
        // holder with the same uid, then any holder in the same window. Otherwise a new number is
        // taken. Example: with nextSequenceNumber 5, this period gets 5 and the counter becomes 6.
        if (oldFrontUid != null
                && (oldFrontPeriodIndex = this.timeline.getIndexOfPeriod(oldFrontUid)) != -1
                && this.timeline.getPeriod(oldFrontPeriodIndex, period).windowIndex == windowIndex) {
            windowSequenceNumber = oldFrontPeriodWindowSequenceNumber;
        } else {
            found:
            {
                for (PeriodHolder mediaPeriodHolder = getFrontPeriod(); mediaPeriodHolder != null;
                     mediaPeriodHolder = mediaPeriodHolder.next) {
                    if (mediaPeriodHolder.uid.equals(periodUid)) {
                        // Reuse window sequence number of first exact period match.
                        windowSequenceNumber = mediaPeriodHolder.info.id.windowSequenceNumber;
                        break found;
                    }
                }
                for (PeriodHolder mediaPeriodHolder = getFrontPeriod(); mediaPeriodHolder != null;
                     mediaPeriodHolder = mediaPeriodHolder.next) {
                    int indexOfHolderInTimeline = this.timeline.getIndexOfPeriod(mediaPeriodHolder.uid);
                    if (indexOfHolderInTimeline != -1
                            && this.timeline.getPeriod(indexOfHolderInTimeline, period).windowIndex == windowIndex) {
                        windowSequenceNumber = mediaPeriodHolder.info.id.windowSequenceNumber;
                        break found;
                    }
                }
                // We did not find a matching period, so use the next sequence number.
                windowSequenceNumber = nextSequenceNumber;
                nextSequenceNumber = 1L + windowSequenceNumber;
            }
        }
        return resolvePeriodIdWithSequence(periodUid, positionUs, windowSequenceNumber);
    }

    /**
     * Returns the info of the period that follows the given holder, or null if it can't be
     * determined yet.
     *
     * @param mediaPeriodHolder  The holder of the current period.
     * @param rendererPositionUs The current renderer position.
     * @return The info of the following period, or null.
     */
    public final PeriodInfo nextPeriodInfo(PeriodHolder mediaPeriodHolder, long rendererPositionUs) {
        PeriodInfo mediaPeriodInfo = mediaPeriodHolder.info;
        // Example: rendererOffset 1000000, durationUs 10000000 and rendererPositionUs 4000000 give
        // 7000000 microseconds buffered ahead. Negative values are clamped to 0 where this is
        // used.
        long bufferedDurationUs = mediaPeriodHolder.rendererOffset + mediaPeriodInfo.durationUs - rendererPositionUs;
        boolean isLastInPeriod = mediaPeriodInfo.isLastInTimelinePeriod;
        long startPositionUs = 0L;
        if (isLastInPeriod) {
            int currentPeriodIndex = this.timeline.getIndexOfPeriod(mediaPeriodInfo.id.periodUid);
            int nextPeriodIndex = this.timeline.getNextPeriodIndex(
                    currentPeriodIndex, period, window, this.repeatMode, shuffleModeEnabled);
            if (nextPeriodIndex == -1) {
                return null;
            }
            int nextWindowIndex = this.timeline.getPeriodWithIds(nextPeriodIndex, period, true).windowIndex;
            Object nextPeriodUid = period.uid;
            long windowSequenceNumber = mediaPeriodInfo.id.windowSequenceNumber;
            if (this.timeline.getWindow(nextWindowIndex, window).firstPeriodIndex == nextPeriodIndex) {
                // The next period starts a new window.
                Pair pair = this.timeline.getPeriodPosition(window, period, nextWindowIndex,
                        -9223372036854775807L, Math.max(0L, bufferedDurationUs));
                if (pair == null) {
                    return null;
                }
                nextPeriodUid = pair.first;
                startPositionUs = (Long) pair.second;
                PeriodHolder nextHolder = mediaPeriodHolder.next;
                // Reuses the next holder's number if it already holds that period. Otherwise takes
                // a new number.
                if (nextHolder != null && nextHolder.uid.equals(nextPeriodUid)) {
                    windowSequenceNumber = mediaPeriodHolder.next.info.id.windowSequenceNumber;
                } else {
                    windowSequenceNumber = nextSequenceNumber;
                    nextSequenceNumber = 1L + windowSequenceNumber;
                }
            }
            return createPeriodInfo(
                    resolvePeriodIdWithSequence(nextPeriodUid, startPositionUs, windowSequenceNumber),
                    startPositionUs, startPositionUs);
        }
        MediaSourceType.PeriodId currentPeriodId = mediaPeriodInfo.id;
        this.timeline.getPeriodByUid(currentPeriodId.periodUid, period);
        if (currentPeriodId.isAd()) {
            int adGroupIndex = currentPeriodId.adGroupIndex;
            AdState.Group[] adGroups = period.adState.groups;
            int adCountInCurrentAdGroup = adGroups[adGroupIndex].count;
            // A count of -1 stops resolution with null.
            if (adCountInCurrentAdGroup == -1) {
                return null;
            }
            int adIndexInAdGroup = currentPeriodId.adIndexInAdGroup;
            int nextAdIndexInAdGroup = adGroups[adGroupIndex].nextAdIndexToPlay(adIndexInAdGroup);
            // More ads remain in the group. Returns the next ad if it is available, otherwise
            // null.
            if (nextAdIndexInAdGroup < adCountInCurrentAdGroup) {
                return period.isAdAvailable(adGroupIndex, nextAdIndexInAdGroup)
                        ? createAdPeriodInfo(currentPeriodId.periodUid, adGroupIndex, nextAdIndexInAdGroup,
                        mediaPeriodInfo.contentPositionUs, currentPeriodId.windowSequenceNumber)
                        : null;
            }
            long contentPositionUs = mediaPeriodInfo.contentPositionUs;
            // With a single ad group at time 0, the content start is resolved from the window
            // position, offset by the buffered duration.
            if (period.adState.groupCount == 1 && period.adGroupTimeUs(0) == 0L) {
                Pair pair = this.timeline.getPeriodPosition(window, period, period.windowIndex,
                        -9223372036854775807L, Math.max(0L, bufferedDurationUs));
                if (pair == null) {
                    return null;
                }
                contentPositionUs = (Long) pair.second;
            }
            return createContentPeriodInfo(currentPeriodId.periodUid, contentPositionUs,
                    currentPeriodId.windowSequenceNumber);
        }
        // The content ends before an ad group. The ad at that position follows, or the content
        // continues if no group starts exactly there.
        long endPositionUs = mediaPeriodInfo.id.endPositionUs;
        if (endPositionUs != Long.MIN_VALUE) {
            int nextAdGroupIndex = period.adGroupIndexForPosition(endPositionUs);
            if (nextAdGroupIndex == -1) {
                return createContentPeriodInfo(currentPeriodId.periodUid, mediaPeriodInfo.id.endPositionUs,
                        currentPeriodId.windowSequenceNumber);
            }
            int adIndexInAdGroup = period.firstAdIndexToPlay(nextAdGroupIndex);
            return period.isAdAvailable(nextAdGroupIndex, adIndexInAdGroup)
                    ? createAdPeriodInfo(currentPeriodId.periodUid, nextAdGroupIndex, adIndexInAdGroup,
                    mediaPeriodInfo.id.endPositionUs, currentPeriodId.windowSequenceNumber)
                    : null;
        }
        // The content runs to the period end. Only a trailing group (time Long.MIN_VALUE) with
        // unplayed ads can follow it. That ad starts at the period duration.
        int adGroupCount = period.adState.groupCount;
        if (adGroupCount == 0) {
            return null;
        }
        int lastAdGroupIndex = adGroupCount - 1;
        // A trailing ad group at the end of the period.
        if (period.adGroupTimeUs(lastAdGroupIndex) == Long.MIN_VALUE
                && period.adState.groups[lastAdGroupIndex].hasUnplayedAds()) {
            int adIndexInAdGroup = period.firstAdIndexToPlay(lastAdGroupIndex);
            if (!period.isAdAvailable(lastAdGroupIndex, adIndexInAdGroup)) {
                return null;
            }
            long contentDurationUs = period.durationUs;
            return createAdPeriodInfo(currentPeriodId.periodUid, lastAdGroupIndex, adIndexInAdGroup,
                    contentDurationUs, currentPeriodId.windowSequenceNumber);
        }
        return null;
    }

    public final PeriodInfo createPeriodInfo(MediaSourceType.PeriodId id, long contentPositionUs,
                                             long startPositionUs) {
        timeline.getPeriodByUid(id.periodUid, period);
        if (id.isAd()) {
            if (!period.isAdAvailable(id.adGroupIndex, id.adIndexInAdGroup)) {
                return null;
            }
            return createAdPeriodInfo(id.periodUid, id.adGroupIndex, id.adIndexInAdGroup,
                    contentPositionUs, id.windowSequenceNumber);
        }
        return createContentPeriodInfo(id.periodUid, startPositionUs, id.windowSequenceNumber);
    }

    public final PeriodInfo createAdPeriodInfo(Object periodUid, int adGroupIndex, int adIndexInAdGroup,
                                               long contentPositionUs, long windowSequenceNumber) {
        MediaSourceType.PeriodId id =
                new MediaSourceType.PeriodId(periodUid, adGroupIndex, adIndexInAdGroup, windowSequenceNumber);
        boolean isLastInPeriod = isLastInPeriod(id);
        boolean isLastInTimeline = isLastInTimeline(id, isLastInPeriod);
        long durationUs = timeline.getPeriodByUid(id.periodUid, period)
                .adDurationUs(id.adGroupIndex, id.adIndexInAdGroup);
        // The group's next ad to play starts at adState.resumePositionUs. Any other ad starts at
        // 0.
        long startPositionUs = adIndexInAdGroup == period.adState.groups[adGroupIndex].nextAdIndexToPlay(-1)
                ? period.adState.resumePositionUs
                : 0L;
        return new PeriodInfo(id, startPositionUs, contentPositionUs, durationUs, isLastInPeriod,
                isLastInTimeline);
    }

    public final PeriodInfo createContentPeriodInfo(Object periodUid, long startPositionUs,
                                                    long windowSequenceNumber) {
        int nextAdGroupIndex = period.adGroupIndexAfterPosition(startPositionUs);
        long endPositionUs;
        if (nextAdGroupIndex == -1) {
            endPositionUs = Long.MIN_VALUE;
        } else {
            endPositionUs = period.adGroupTimeUs(nextAdGroupIndex);
        }
        MediaSourceType.PeriodId id = new MediaSourceType.PeriodId(periodUid, windowSequenceNumber, endPositionUs);
        timeline.getPeriodByUid(id.periodUid, period);
        boolean isLastInPeriod = isLastInPeriod(id);
        boolean isLastInTimeline = isLastInTimeline(id, isLastInPeriod);
        long durationUs = endPositionUs == Long.MIN_VALUE ? period.durationUs : endPositionUs;
        return new PeriodInfo(id, startPositionUs, -9223372036854775807L, durationUs, isLastInPeriod,
                isLastInTimeline);
    }

    /**
     * No ad groups gives true. A last group inside the period gives true only for content running
     * to the end. With a trailing group, true for its last ad, or for content once all its ads are
     * played. A trailing count of -1 gives false.
     */
    public final boolean isLastInPeriod(MediaSourceType.PeriodId id) {
        int adGroupCount = timeline.getPeriodByUid(id.periodUid, period).adState.groupCount;
        if (adGroupCount == 0) {
            return true;
        }
        int lastAdGroupIndex = adGroupCount - 1;
        boolean isAd = id.isAd();
        if (period.adGroupTimeUs(lastAdGroupIndex) != Long.MIN_VALUE) {
            // The last ad group isn't at the end of the period.
            return !isAd && id.endPositionUs == Long.MIN_VALUE;
        }
        int postrollAdCount = period.adState.groups[lastAdGroupIndex].count;
        if (postrollAdCount == -1) {
            return false;
        }
        return (isAd && id.adGroupIndex == lastAdGroupIndex && id.adIndexInAdGroup == postrollAdCount - 1)
                || (!isAd && period.firstAdIndexToPlay(lastAdGroupIndex) == postrollAdCount);
    }

    /**
     * True only for a non-dynamic window with no next period under the current repeat and shuffle
     * mode, and only when the period is also last in its period.
     */
    public final boolean isLastInTimeline(MediaSourceType.PeriodId id, boolean isLastInPeriod) {
        int periodIndex = timeline.getIndexOfPeriod(id.periodUid);
        int windowIndex = timeline.getPeriod(periodIndex, period).windowIndex;
        return !timeline.getWindow(windowIndex, window).isDynamic
                && timeline.getNextPeriodIndex(periodIndex, period, window, repeatMode, shuffleModeEnabled) == -1
                && isLastInPeriod;
    }
}
