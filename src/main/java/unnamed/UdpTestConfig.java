package unnamed;

import org.json.JSONObject;

/** One UDP test of the config's udpSection.tests[]. */
public class UdpTestConfig {
    public String testId;
    public String host;
    public int remotePort;
    public int localPort;
    public int packetCount;
    public int packetSize;
    public int responsesPerPacket;
    public long sendInterval;
    public int weight;
    public boolean packetSendingOffsetEnabled;

    public UdpTestConfig() {
    }

    public UdpTestConfig(JSONObject test, boolean packetSendingOffsetEnabled) {
        this.testId = test.optString("test_id", "");
        this.host = test.optString("host", "");
        this.remotePort = test.optInt("remote_port", 0);
        this.localPort = test.optInt("local_port", 0);
        this.packetCount = test.optInt("packet_count", 0);
        this.packetSize = test.optInt("packet_size", 0);
        this.responsesPerPacket = test.optInt("responses_per_packet", 1);
        this.sendInterval = test.optLong("send_interval", 0L);
        this.weight = test.optInt("weight", 0);
        this.packetSendingOffsetEnabled = packetSendingOffsetEnabled;
    }
}
