package unnamed;

/** The outcome of a UDP test, as stored in the udp rows. */
public class UdpTestResult {
    public final String testName;
    public final Integer packetsSent;
    public final Integer payloadSize;
    public final Integer targetSendKbps;
    public final Float echoFactor;
    public final String providerName;
    public final String ip;
    public final String host;
    public final String sentTimes;
    public final String receivedTimes;
    public final String traffic;
    public final Boolean networkChanged;
    public final String events;

    public static class Builder {
        public String testId;
        public int responsesPerPacket;
        public int packetSize;
        public int packetCount;
        public long sendInterval;
        public String host;
        public String ipAddress;
        public String sendTimes;
        public String receiveTimes;
        public boolean timedOut;
        public boolean networkChanged;
        public String events;
    }

    public UdpTestResult(Builder builder) {
        testName = builder.testId;
        packetsSent = builder.packetCount;
        payloadSize = builder.packetSize;
        targetSendKbps = builder.sendInterval > 0 ? (int) (8L * builder.packetSize / builder.sendInterval) : null;
        echoFactor = (float) builder.responsesPerPacket;
        providerName = null;
        ip = builder.ipAddress;
        host = builder.host;
        sentTimes = builder.sendTimes;
        receivedTimes = builder.receiveTimes;
        traffic = builder.timedOut ? "TIMEOUT" : "COMPLETE";
        networkChanged = builder.networkChanged;
        events = builder.events;
    }
}
