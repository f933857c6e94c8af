/*
 * Runs one UDP test on the calling thread and hands the outcome to the test's listener. start
 * claims the running flag, resets the timing arrays and event log, starts the network monitor and
 * timeout timer, and connects a datagram channel. It then launches receiver and sender threads and
 * waits on a two-count latch. Afterwards it releases the channel, timer and monitor, builds a
 * UdpTestResult from the config, timings and event dump, and calls onStop, which UdpTestListener
 * routes into udpResult.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.channels.DatagramChannel;
import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.CountDownLatch;

public class UdpTestTask extends BaseMeasurement implements Measurement {
    /**
     * Transient, so serializing the task skips the live test and its result record.
     */
    public transient UdpTest udpTest;
    public transient PhoneStateRecord udpResult;

    /**
     * Builds the test with the config from ConfigManager's randomTest and a network monitor over
     * the system connectivity service.
     */
    public UdpTestTask() {
        udpTest = new UdpTest(
                new UdpEventLog(SpeedTestConfigProvider.INSTANCE),
                new NetworkStateMonitor(
                        PermissionChecker.Holder.INSTANCE,
                        (ConnectivityManager) AppContext.context.getSystemService(Context.CONNECTIVITY_SERVICE)
                ),
                ConfigManager.getInstance().randomTest(),
                false,
                null
        );

        udpResult = new PhoneStateRecord();
        // The listener must be set before run(), which calls onReset and onStop on it.
        udpTest.listener = new UdpTestListener(this);
    }

    /**
     * Accepts a prebuilt test but still replaces its listener with one bound to this task, so
     * results land in udpResult.
     */
    public UdpTestTask(UdpTest udpTest) {
        this.udpTest = udpTest;

        udpResult = new PhoneStateRecord();
        this.udpTest.listener = new UdpTestListener(this);
    }

    @Override
    public void start(Instruction instruction) {
        UdpTest test = this.udpTest;
        Context context = AppContext.context;
        // Only one run at a time
        if (!test.running.getAndSet(true)) {
            UdpTestConfig config = test.config;
            int packetCount = config.packetCount;
            long[] sendTimes = test.sendTimes = new long[packetCount];
            // Each sent packet can draw several responses, so there are packetCount times
            // responsesPerPacket receive slots; for example, 100 packets with 2 responses each
            // gives 200 slots.
            test.receiveTimes = new long[packetCount * config.responsesPerPacket];
            // -1 marks slots that no send or receive has filled.
            Arrays.fill(sendTimes, -1L);
            Arrays.fill(test.receiveTimes, -1L);
            test.eventLog.clear();
            test.listener.onReset();
            test.networkMonitor.start(context);
            test.timedOut = false;
            TimeoutHandler timeoutHandler = new TimeoutHandler(test, test.eventLog);
            (test.timer = new ScheduledTimer(test.timeoutMs, timeoutHandler)).start();
            // Released by the sender and the receiver
            test.finishedLatch = new CountDownLatch(2);
            String hostAddress;
            try {
                test.channel = DatagramChannel.open();
                InetSocketAddress localAddress = new InetSocketAddress(test.config.localPort);
                DatagramSocket socket = test.channel.socket();
                socket.setReceiveBufferSize(524288);
                String timeoutMessage = "timeout " + socket.getSoTimeout();
                socket.bind(localAddress);
                InetAddress remoteHost = InetAddress.getByName(test.config.host);
                hostAddress = remoteHost.getHostAddress();
                String addressMessage = "IP address: " + hostAddress;
                InetSocketAddress remoteAddress = new InetSocketAddress(remoteHost, test.config.remotePort);
                // Connecting restricts the channel to this peer and makes its read and write
                // methods usable.
                test.channel.connect(remoteAddress);
            } catch (IOException e) {
                test.eventLog.logError(e, test.currentState());
                // Any failure while opening, binding, resolving or connecting records an empty IP
                // address and leaves the run to the check below.
                hostAddress = "";
            }
            test.ipAddress = hostAddress;
            DatagramChannel channel = test.channel;
            // getInetAddress is null unless connect succeeded, so a failed resolve or bind logs
            // INVALID_DATAGRAM_CHANNEL instead of starting threads.
            if (channel != null && channel.socket().getInetAddress() != null) {
                byte[] testId = new byte[4];
                new Random().nextBytes(testId);
                test.startTime = AppContext.now();
                test.eventLog.logEvent("START", null, test.currentState());
                DatagramChannel receiveChannel = test.channel;
                long receiveStart = test.startTime;
                PacketReceiver receiver = new PacketReceiver(test.config, receiveChannel, test.new ReceiveCallback());
                new Thread(new ReceiverTask(receiver, receiveStart)).start();
                DatagramChannel sendChannel = test.channel;
                long sendStart = test.startTime;
                new Thread(new SenderTask(test, sendChannel, testId, sendStart)).start();
                try {
                    test.finishedLatch.await();
                } catch (InterruptedException e) {
                    // Restores the interrupt flag and falls through to cleanup, so an interrupted
                    // wait still produces a result.
                    Thread.currentThread().interrupt();
                }
            } else {
                test.eventLog.logEvent("INVALID_DATAGRAM_CHANNEL", null, test.currentState());
            }
            // Cleanup runs only on the path that flips running back to false; if the flag was
            // already cleared elsewhere, the channel, timer and monitor are left untouched here.
            if (test.running.getAndSet(false)) {
                try {
                    if (test.channel != null) {
                        test.channel.close();
                        test.channel.socket().close();
                    }
                } catch (IOException e) {
                    // closing is best effort
                }
                ScheduledTimer timer = test.timer;
                if (timer != null) {
                    timer.cancel();
                }
                test.networkMonitor.stop();
            }
            test.eventLog.logEvent("STOP", null, test.currentState());
            UdpTestResult.Builder builder = new UdpTestResult.Builder();
            String events = test.eventLog.dump();
            UdpTestConfig usedConfig = test.config;
            builder.testId = usedConfig.testId;
            builder.responsesPerPacket = usedConfig.responsesPerPacket;
            builder.packetSize = usedConfig.packetSize;
            builder.packetCount = usedConfig.packetCount;
            builder.sendInterval = usedConfig.sendInterval;
            builder.host = usedConfig.host;
            builder.ipAddress = test.ipAddress;
            builder.sendTimes = test.formatTimes(test.sendTimes);
            builder.receiveTimes = test.formatTimes(test.receiveTimes);
            builder.timedOut = test.timedOut;
            builder.events = events;
            UdpTestResult result = new UdpTestResult(builder);
            // With the listener set by either constructor, this stores the result in udpResult and
            // finishes the task.
            test.listener.onStop(result);
        }
    }

    @Override
    public MeasurementType getType() {
        return MeasurementType.UDP;
    }

    @Override
    public Measurement2 getResult() {
        return udpResult;
    }

    @Override
    public int getIntervalMs() {
        return -1;
    }
}
