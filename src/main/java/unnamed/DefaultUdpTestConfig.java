package unnamed;

/** The UDP test used when the config names none: no host, so no packet is sent. */
public class DefaultUdpTestConfig extends UdpTestConfig {
    public DefaultUdpTestConfig() {
        this.testId = "default";
        this.host = "";
        this.responsesPerPacket = 1;
        this.packetSendingOffsetEnabled = true;
    }
}
