/*
 * Immutable pair of a clientType and an androidClientInfo value, with equality, hashing and text
 * built from both fields, either of which may be null.
 */
package unnamed;

public final class ClientInfo extends xi {
    public final xi.a clientType;
    public final ni androidClientInfo;

    public ClientInfo(xi.a clientType, ni androidClientInfo) {
        this.clientType = clientType;
        this.androidClientInfo = androidClientInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof xi) {
            ClientInfo clientInfo = (ClientInfo) o;
            xi.a serviceType = this.clientType;
            // Each field is compared with equals, two nulls count as equal, and both fields must
            // match.
            if (serviceType == null ? clientInfo.clientType == null : serviceType.equals(clientInfo.clientType)) {
                ni androidClientInfo = this.androidClientInfo;
                if (androidClientInfo == null ? clientInfo.androidClientInfo == null : androidClientInfo.equals(clientInfo.androidClientInfo)) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return false;
    }

    @Override
    public int hashCode() {
        xi.a serviceType = this.clientType;
        // Computes 1000003 times (first hash XOR 1000003), then XORs in the second hash, with a
        // null field counting as 0 and int overflow wrapping. For two null fields the result is
        // 1000003 squared wrapped to an int, so equal objects always get equal hashes.
        int hash = 1000003 * ((serviceType == null ? 0 : serviceType.hashCode()) ^ 1000003);
        ni androidClientInfo = this.androidClientInfo;
        return hash ^ (androidClientInfo != null ? androidClientInfo.hashCode() : 0);
    }

    public String toString() {
        StringBuilder append = ExceptionMessages.newBuilderWith("ClientInfo{clientType=");
        append.append(this.clientType);
        append.append(", androidClientInfo=");
        append.append(this.androidClientInfo);
        append.append("}");
        return append.toString();
    }
}
