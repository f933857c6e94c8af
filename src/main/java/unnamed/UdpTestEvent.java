package unnamed;

/** Progress or error of a UDP test. */
public class UdpTestEvent {
    public final String name;

    public UdpTestEvent(String name) {
        this.name = name;
    }
}
