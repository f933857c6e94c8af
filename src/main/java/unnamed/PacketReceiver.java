package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;

/** Reads the echoes from the channel until all expected ones came or the channel closes. */
public class PacketReceiver {
    public final UdpTestConfig config;
    public final DatagramChannel channel;
    public final UdpTest.ReceiveCallback callback;

    public PacketReceiver(UdpTestConfig config, DatagramChannel channel, UdpTest.ReceiveCallback callback) {
        this.config = config;
        this.channel = channel;
        this.callback = callback;
    }

    public void receive(long startTime) {
        int expected = config.packetCount * config.responsesPerPacket;
        ByteBuffer buffer = ByteBuffer.allocate(Math.max(config.packetSize, 8) + 64);
        try {
            for (int received = 0; received < expected; received++) {
                buffer.clear();
                channel.read(buffer);
                buffer.flip();
                if (buffer.remaining() >= 8) {
                    buffer.getInt();
                    callback.onEcho(buffer.getInt(), AppContext.now() - startTime);
                }
            }
        } catch (IOException ignored) {
        }
    }
}
