package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;

/** The sending side of a UDP test. */
public class SenderTask implements Runnable {
    public final UdpTest test;
    public final DatagramChannel channel;
    public final byte[] testId;
    public final long startTime;

    public SenderTask(UdpTest test, DatagramChannel channel, byte[] testId, long startTime) {
        this.test = test;
        this.channel = channel;
        this.testId = testId;
        this.startTime = startTime;
    }

    @Override
    public void run() {
        UdpTestConfig config = test.config;
        ByteBuffer packet = ByteBuffer.allocate(Math.max(config.packetSize, 8));
        try {
            for (int seq = 0; seq < config.packetCount && !test.timedOut; seq++) {
                packet.clear();
                packet.put(testId).putInt(seq);
                packet.position(packet.capacity());
                packet.flip();
                test.sendTimes[seq] = AppContext.now() - startTime;
                channel.write(packet);
                if (config.sendInterval > 0) {
                    AppContext.sleep(config.sendInterval);
                }
            }
        } catch (IOException e) {
            test.eventLog.logError(e, test.currentState());
        }
        test.finishedLatch.countDown();
    }
}
