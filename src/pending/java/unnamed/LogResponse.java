/*
 * Immutable value that holds only the wait in milliseconds before the next log request. Equality
 * and hashing use that single field.
 */
package unnamed;

public final class LogResponse extends LogResponseBase {
    public final long nextRequestWaitMillis;

    public LogResponse(long nextRequestWaitMillis) {
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }

    @Override
    public String toString() {
        StringBuilder sb = ExceptionMessages.newBuilder("LogResponse{nextRequestWaitMillis=");
        sb.append(this.nextRequestWaitMillis);
        sb.append("}");
        return sb.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof LogResponseBase) {
            if (this.nextRequestWaitMillis != ((LogResponse) obj).nextRequestWaitMillis) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        long value = this.nextRequestWaitMillis;
        // Folds the long to 32 bits and XORs it with the constant. For example, a wait of 0 hashes
        // to 1000003.
        return 1000003 ^ ((int) (value ^ (value >>> 32)));
    }
}
