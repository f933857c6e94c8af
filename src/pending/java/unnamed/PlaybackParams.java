/*
 * Immutable holder for playback settings: the sourceFactory, the min, max and for-playback buffer
 * durations, and the isLive and isAdaptive flags, all fixed at construction.
 */
package unnamed;

public final class PlaybackParams {
    public final long bufferForPlaybackUs;
    public final boolean isAdaptive;
    public final boolean isLive;
    public final long maxBufferUs;
    public final long minBufferUs;
    public final ot.a sourceFactory;

    public PlaybackParams(ot.a sourceFactory, long minBufferUs, long maxBufferUs, long bufferForPlaybackUs, boolean isLive, boolean isAdaptive) {
        this.sourceFactory = sourceFactory;
        this.minBufferUs = minBufferUs;
        this.maxBufferUs = maxBufferUs;
        this.bufferForPlaybackUs = bufferForPlaybackUs;
        this.isLive = isLive;
        this.isAdaptive = isAdaptive;
    }
}
