/*
 * Immutable value that pairs a status with a wait in milliseconds before the next request.
 * Equality and hashing are based on both fields.
 */
package unnamed;

public final class BackendResponse extends BackendResponseBase {
    public final BackendResponseBase.Status status;
    public final long nextRequestWaitMillis;

    public BackendResponse(BackendResponseBase.Status status, long nextRequestWaitMillis) {
        // A null status is rejected at construction, so equals and hashCode can use status without
        // null checks.
        if (status != null) {
            this.status = status;
            this.nextRequestWaitMillis = nextRequestWaitMillis;
            return;
        }
        throw new NullPointerException("Null status");
    }

    @Override
    public long getNextRequestWaitMillis() {
        return this.nextRequestWaitMillis;
    }

    @Override
    public String toString() {
        StringBuilder builder = ExceptionMessages.newBuilder("BackendResponse{status=");
        builder.append(this.status);
        builder.append(", nextRequestWaitMillis=");
        builder.append(this.nextRequestWaitMillis);
        builder.append("}");
        return builder.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof BackendResponseBase) {
            if (this.status.equals(((BackendResponse) obj).status) && this.nextRequestWaitMillis == ((BackendResponse) obj).nextRequestWaitMillis) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public int hashCode() {
        long value = this.nextRequestWaitMillis;
        // Mixes the status hash with the long folded to 32 bits by XOR of its two halves. For
        // example, status hash h and a wait of 1000 give ((h ^ 1000003) * 1000003) ^ 1000, since
        // 1000 >>> 32 is 0.
        return ((this.status.hashCode() ^ 1000003) * 1000003) ^ ((int) (value ^ (value >>> 32)));
    }
}
