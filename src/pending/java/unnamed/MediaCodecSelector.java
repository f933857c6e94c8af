package unnamed;

import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;

import java.util.Collections;
import java.util.List;

public interface MediaCodecSelector {
  /**
   * Shared default instance; it keeps no state.
   */
  MediaCodecSelector DEFAULT =
      new MediaCodecSelector() {

        @Override
        public List<DecoderInfo> getDecoderInfos(
            String mimeType, boolean requiresSecureDecoder)
            throws MediaCodecUtil.DecoderQueryException {

          List<DecoderInfo> decoderInfos = MediaCodecUtil.b(mimeType, requiresSecureDecoder);
          // Only the first, highest-priority decoder is kept; no match gives an empty list, never
          // null.
          return decoderInfos.isEmpty()
              ? Collections.emptyList()
              : Collections.singletonList(decoderInfos.get(0));
        }

        @Override
        public DecoderInfo getPassthroughDecoderInfo() throws MediaCodecUtil.DecoderQueryException {
          return MediaCodecUtil.a();
        }
      };

  /**
   * Returns a list of decoders that can decode media in the specified MIME type, in priority order.
   *
   * @param mimeType The MIME type for which a decoder is required.
   * @param requiresSecureDecoder Whether a secure decoder is required.
   * @return A list of {@link DecoderInfo}s corresponding to decoders. May be empty.
   * @throws MediaCodecUtil.DecoderQueryException If there was an error querying the available decoders.
   */
  List<DecoderInfo> getDecoderInfos(
      String mimeType, boolean requiresSecureDecoder)
          throws MediaCodecUtil.DecoderQueryException;

  /**
   * Returns the preferred passthrough decoder.
   *
   * @return The {@link DecoderInfo}.
   * @throws MediaCodecUtil.DecoderQueryException If there was an error querying the available decoders.
   */
  DecoderInfo getPassthroughDecoderInfo() throws MediaCodecUtil.DecoderQueryException;
}
