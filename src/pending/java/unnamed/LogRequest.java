package unnamed;

import java.util.List;

/**
 * Immutable value class. equals and hashCode cover all seven fields, and a null field equals only
 * another null.
 */
public final class LogRequest extends zi {
    public final long requestTimeMs;
    public final long requestUptimeMs;
    public final ServiceTypes clientInfo;
    public final Integer logSource;
    public final String logSourceName;
    public final List<yi> logEvents;
    public final cj qosTier;

    @Override
    public boolean equals(Object o) {
        boolean z = true;
        if (o == this) {
            return true;
        }
        if (!(o instanceof zi)) {
            return false;
        }
        LogRequest other = (LogRequest) o;

        // Longs are compared with ==, so two requests are equal only when both timestamps match
        // exactly.
        if (this.requestTimeMs != other.requestTimeMs) {
            return false;
        }
        if (!(this.requestUptimeMs == other.requestUptimeMs)) {
            return false;
        }

        ServiceTypes clientInfo2 = this.clientInfo;
        if (clientInfo2 == null) {
            if (other.clientInfo != null) {
                return false;
            }
        } else if (!clientInfo2.equals(other.clientInfo)) {
            return false;
        }

        Integer logSource2 = this.logSource;
        if (logSource2 == null) {
            if (other.logSource != null) {
                return false;
            }
        } else if (!logSource2.equals(other.logSource)) {
            return false;
        }

        String logSourceName2 = this.logSourceName;
        if (logSourceName2 == null) {
            if (other.logSourceName != null) {
                return false;
            }
        } else if (!logSourceName2.equals(other.logSourceName)) {
            return false;
        }

        List<yi> logEvents2 = this.logEvents;
        if (logEvents2 == null) {
            if (other.logEvents != null) {
                return false;
            }
        } else if (!logEvents2.equals(other.logEvents)) {
            return false;
        }

        cj qosTier2 = this.qosTier;
        if (qosTier2 == null) {
            if (other.qosTier != null) {
                z = false;
            }
            return z;
        } else if (!qosTier2.equals(other.qosTier)) {
            return false;
        }

        return z;
    }

    @Override
    public int hashCode() {
        long timeMs = this.requestTimeMs;
        long uptimeMs = this.requestUptimeMs;
        int hashCode = ((((int) (timeMs ^ (timeMs >>> 32)) ^ 1000003) * 1000003 ^ (int) (uptimeMs ^ (uptimeMs >>> 32))) * 1000003
                ^ (this.clientInfo == null ? 0 : this.clientInfo.hashCode())) * 1000003;
        Integer source = this.logSource;
        int hashCode2 = (hashCode ^ (source == null ? 0 : source.hashCode())) * 1000003;
        String sourceName = this.logSourceName;
        int hashCode3 = (hashCode2 ^ (sourceName == null ? 0 : sourceName.hashCode())) * 1000003;
        List<yi> events = this.logEvents;
        int hashCode4 = (hashCode3 ^ (events == null ? 0 : events.hashCode())) * 1000003;
        cj tier = this.qosTier;
        return hashCode4 ^ (tier != null ? tier.hashCode() : 0);
    }

    public LogRequest(long requestTimeMs, long requestUptimeMs, ServiceTypes clientInfo, Integer logSource, String logSourceName, List logEvents, cj qosTier) {
        this.requestTimeMs = requestTimeMs;
        this.requestUptimeMs = requestUptimeMs;
        this.clientInfo = clientInfo;
        this.logSource = logSource;
        this.logSourceName = logSourceName;
        this.logEvents = logEvents;
        this.qosTier = qosTier;
    }

    @Override
    public String toString() {
        return ProtoHelper.newBuilderWith("LogRequest{requestTimeMs=").append(this.requestTimeMs).append(", requestUptimeMs=").append(this.requestUptimeMs).append(", clientInfo=").append(this.clientInfo).append(", logSource=").append(this.logSource).append(", logSourceName=").append(this.logSourceName).append(", logEvents=").append(this.logEvents).append(", qosTier=").append(this.qosTier).append("}").toString();
    }
}
