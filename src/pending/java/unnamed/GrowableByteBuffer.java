package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * A {@link DecoderInputBase} whose buffer grows on demand. Mode 1 allocates on the heap, mode 2
 * allocates direct buffers, and any other mode cannot replace a buffer that is too small.
 */
public class GrowableByteBuffer extends DecoderInputBase {
    public final int bufferMode;
    public final DecoderInputFlags dataHolder;
    public ByteBuffer buffer;
    public long timeUs;

    public GrowableByteBuffer(int bufferMode) {
        dataHolder = new DecoderInputFlags();
        this.bufferMode = bufferMode;
    }

    /**
     * Clears the buffer, sets the {@link #flags} to 0 and prepares for the buffer being reused.
     */
    public void clearBuffer() {
        // Buffer.clear resets position and limit but leaves the bytes in place.
        flags = 0;
        if (buffer != null) {
            ((Buffer) buffer).clear();
        }
    }

    /**
     * Ensures that the buffer is large enough to accommodate a write of a given length at its
     * current position.
     * <p>
     * If the capacity of {@link #buffer} is sufficient this method does nothing. Otherwise a larger
     * buffer is allocated according to the mode and the data before the current position is copied.
     *
     * @param length The length of the write that must be accommodated, in bytes.
     * @throws IllegalStateException If the buffer is not large enough and the mode allows no
     * allocation.
     */
    public void ensureCapacity(int length) {
        // With no buffer yet, exactly length bytes are allocated.
        if (buffer == null) {
            buffer  = allocateBuffer(length);
            return;
        }

        int capacity = buffer.capacity();
        int position = buffer.position();
        // E.g. position 10, length 20 and capacity 25 need 30, so a 30-byte buffer replaces it.
        int requiredCapacity = position + length;
        if (capacity >= requiredCapacity) {
            return;
        }
        ByteBuffer newBuffer = allocateBuffer(requiredCapacity);
        // Only bytes before the position are copied; the new buffer's position then equals the old
        // one, so writing resumes there.
        if (position > 0) {
            ((Buffer) buffer).position(0);
            ((Buffer) buffer).limit(position);
            newBuffer.put(buffer);
        }
        buffer = newBuffer;
    }

    public final ByteBuffer allocateBuffer(final int size) {
        switch (bufferMode) {
            case 1:
                return ByteBuffer.allocate(size);

            case 2:
                return ByteBuffer.allocateDirect(size);

            default:
                // Reports 0 when no buffer exists yet.
                int currentSize = buffer == null ? 0 : buffer.capacity();
                throw new IllegalStateException("Buffer too small ("
                        + currentSize + " < " + size + ")");
        }
    }

    public final boolean isOverMaxSize() {
        return hasFlag(1073741824);
    }
}
