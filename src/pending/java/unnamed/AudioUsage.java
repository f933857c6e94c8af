/*
 * Immutable set of content type, flags and usage that builds platform AudioAttributes on first
 * request and reuses them; equality and hashing use only the three ints.
 */
package unnamed;

import android.annotation.TargetApi;
import android.media.AudioAttributes;

public final class AudioUsage {

    /**
     * Content type 0, flags 0, usage 1.
     */
    public static final AudioUsage DEFAULT = new AudioUsage(0, 0, 1);

    public AudioAttributes audioAttributes;

    public final int contentType;

    public final int flags;

    public final int usage;

    public AudioUsage(int contentType, int flags, int usage) {

        this.contentType = contentType;
        this.flags = flags;
        this.usage = usage;
    }

    @TargetApi(21)
    public AudioAttributes getAudioAttributes() {

        // Built on the first call and cached for later calls.
        if (audioAttributes == null) {

            AudioAttributes
                    .Builder builder =
                    new AudioAttributes.Builder()
                            .setContentType(contentType)
                            .setFlags(flags)
                            .setUsage(usage);

            audioAttributes = builder.build();
        }

        return audioAttributes;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact class, so subclasses never compare equal.
        if (obj == null || AudioUsage.class != obj.getClass()) {
            return false;
        }

        AudioUsage other = (AudioUsage) obj;
        return contentType == other.contentType
                && flags == other.flags
                && usage == other.usage;
    }

    @Override
    public int hashCode() {
        // 527 is 17 times 31; for DEFAULT the steps give 527, then 16,337, then 506,448.
        int result = 527 + contentType;
        result = 31 * result + flags;
        result = 31 * result + usage;

        return result;
    }
}
