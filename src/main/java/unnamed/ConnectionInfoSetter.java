package unnamed;

/**
 * Implementation of ConnectionInfoCallback that will save results to a
 * ConnectionInfo object
 */

public class ConnectionInfoSetter implements ConnectionInfoCallback {

    public final ConnectionInfo owner;

    public ConnectionInfoSetter(ConnectionInfo connectionInfo) {
        this.owner = connectionInfo;
    }

    @Override
    public void setConnectionInfo(String type, String name, String details) {
        // Only type and name are stored. details is dropped, and clear leaves the owner unchanged.
        ConnectionInfo owner = this.owner;
        owner.type = type;
        owner.name = name;
    }

    @Override
    public void clear() { }
}
