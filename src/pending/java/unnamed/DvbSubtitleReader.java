/*
 * Copies DVB subtitle PES payloads to one output track per descriptor. initialize must run first
 * to create the outputs. start opens a sample only when flags has the 4 bit set. consume checks
 * two leading bytes, 32 and then 0, before writing the rest of each payload to every output. flush
 * closes an open sample by writing metadata with its start time and byte count, while reset drops
 * it without writing anything.
 */
package unnamed;

import com.google.android.exoplayer2.Format;

import java.util.Collections;
import java.util.List;

/**
 * Extracts DVB subtitles from the stream.
 */
public final class DvbSubtitleReader implements SubtitleTrackReader {

  public final List<SubtitleData.SubtitleDescriptor> descriptors;
  public final TrackOutput[] outputs;

  public boolean started;
  public int bytesWritten;
  public long startTimeUs;
  /**
   * Counts the leading bytes still to check: 2 after start, then 1, then 0 once payload copying
   * begins.
   */
  public int pendingChecks;

  public DvbSubtitleReader(List<SubtitleData.SubtitleDescriptor> descriptors) {
    this.descriptors = descriptors;
    outputs = new TrackOutput[descriptors.size()];
  }

  @Override
  public void reset() {
    started = false;
  }

  @Override
  public void flush() {
    if (started) {
      for (TrackOutput output : outputs) {
        // Each output gets one metadata record per sample, whose size is the total bytes copied
        // since start.
        output.sampleMetadata(startTimeUs, 1, bytesWritten, 0, null);
      }
      started = false;
    }
  }

  @Override
  public void initialize(ExtractorOutput extractorOutput, SubtitleSampleInfo idGenerator) {
    for (int i = 0; i < outputs.length; i++) {
      SubtitleData.SubtitleDescriptor descriptor = descriptors.get(i);
      // Each descriptor advances idGenerator twice: the first read gives the track's pid and the
      // second gives its formatId.
      idGenerator.skipHeader();
      idGenerator.readNext();
      TrackOutput output = ((ExtractorTrackOutput)extractorOutput).track(idGenerator.pid, 3);

      idGenerator.readNext();
      output.format(Format.a(idGenerator.formatId, "application/dvbsubs", null,
          -1, 0, Collections.singletonList(descriptor.data), descriptor.language, null));
      outputs[i] = output;
    }
  }

  @Override
  public void start(long pesTimeUs, int flags) {
    // Without the flag, the state is left as it is, so a sample already open stays open.
    if ((flags & 4) == 0) {
      return;
    }
    started = true;
    startTimeUs = pesTimeUs;
    bytesWritten = 0;
    pendingChecks = 2;
  }

  @Override
  public void consume(ParsableBytes pesBuffer) {
    if (!started) {
      return;
    }
    // The checks can span calls. An empty buffer returns false without decrementing, so the same
    // check runs again next time. For example, a buffer holding only 32 passes the first check,
    // then the 0 check finds no bytes, and the next consume resumes with that check.
    if (pendingChecks == 2 && !checkAndConsume(pesBuffer, 32)) {
      return;
    }
    if (pendingChecks == 1 && !checkAndConsume(pesBuffer, 0)) {
      return;
    }
    int position = pesBuffer.position;
    int remaining = pesBuffer.bytesLeft();
    for (TrackOutput output : outputs) {
      // Rewinds to the same position for each output so every track gets identical bytes; after
      // the loop the buffer sits at its end.
      pesBuffer.setPosition(position);
      output.sampleData(pesBuffer, remaining);
    }
    bytesWritten += remaining;
  }

  public final boolean checkAndConsume(ParsableBytes pesBuffer, int firstCheckValue) {
    if (pesBuffer.bytesLeft() == 0) {
      return false;
    }
    // A mismatch clears started, which abandons the sample: later consume calls return at once,
    // and flush writes no metadata.
    if (pesBuffer.readUnsignedByte() != firstCheckValue) {
      started = false;
    }
    pendingChecks--;
    return started;
  }

}
