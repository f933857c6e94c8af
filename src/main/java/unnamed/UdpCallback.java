package unnamed;

/** Told when a UDP test is over. */
public interface UdpCallback {
    void onUdpFinished();
}
