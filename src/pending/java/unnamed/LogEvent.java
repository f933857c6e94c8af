/*
 * Immutable value holding one logged event's times, code, source extension and network info.
 * toString, equals and hashCode each go through the fields one by one. The nested Builder mirrors
 * the fields with boxed types, so any of them can be left unset as null.
 */
package unnamed;

import java.util.Arrays;

public final class LogEvent extends BaseLogEvent {

  public final long eventTimeMs;

  /**
   * Boxed and nullable; equals, hashCode and toString all accept null here.
   */
  public final Integer eventCode;

  public final long eventUptimeMs;

  /**
   * Holds the caller's array reference; equals, hashCode and toString use its contents, not its
   * identity.
   */
  public final byte[] sourceExtension;

  public final String sourceExtensionJsonProto3;

  public final long timezoneOffsetSeconds;

  public final NetworkConnectionInfo networkConnectionInfo;

  public LogEvent(
      long eventTimeMs,
      Integer eventCode,
      long eventUptimeMs,
      byte[] sourceExtension,
      String sourceExtensionJsonProto3,
      long timezoneOffsetSeconds,
      NetworkConnectionInfo networkConnectionInfo) {
    this.eventTimeMs = eventTimeMs;
    this.eventCode = eventCode;
    this.eventUptimeMs = eventUptimeMs;
    this.sourceExtension = sourceExtension;
    this.sourceExtensionJsonProto3 = sourceExtensionJsonProto3;
    this.timezoneOffsetSeconds = timezoneOffsetSeconds;
    this.networkConnectionInfo = networkConnectionInfo;
  }

  @Override
  public String toString() {
    return 
        "LogEvent{"
            + "eventTimeMs="
            + eventTimeMs
            + ", "
            + "eventCode="
            + eventCode
            + ", "
            + "eventUptimeMs="
            + eventUptimeMs
            + ", "
            + "sourceExtension="
            + Arrays.toString(sourceExtension)
            + ", "
            + "sourceExtensionJsonProto3="
            + sourceExtensionJsonProto3
            + ", "
            + "timezoneOffsetSeconds="
            + timezoneOffsetSeconds
            + ", "
            + "networkConnectionInfo="
            + networkConnectionInfo
            + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof BaseLogEvent) {
      LogEvent that = (LogEvent) o;
      // Nullable fields match when both are null, longs compare by value, and the byte arrays
      // compare by content.
      return this.eventTimeMs == that.eventTimeMs
          && (this.eventCode == null ? that.eventCode == null : this.eventCode.equals(that.eventCode))
          && this.eventUptimeMs == that.eventUptimeMs
          && Arrays.equals(this.sourceExtension, that.sourceExtension)
          && (this.sourceExtensionJsonProto3 == null ? that.sourceExtensionJsonProto3 == null : this.sourceExtensionJsonProto3.equals(that.sourceExtensionJsonProto3))
          && this.timezoneOffsetSeconds == that.timezoneOffsetSeconds
          && (this.networkConnectionInfo == null ? that.networkConnectionInfo == null : this.networkConnectionInfo.equals(that.networkConnectionInfo));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1 and, before each field, multiplies by 1000003 and then XORs in that field's
    // hash; with every field 0 or null, the result is 1000003 to the seventh power, truncated.
    long h = 1;
    h *= 1000003;
    // Folds the high 32 bits into the low 32, as Long.hashCode does; a value of 5, with no high
    // bits set, contributes 5.
    h ^= (eventTimeMs >>> 32) ^ eventTimeMs;
    h *= 1000003;
    h ^= (eventCode == null) ? 0 : eventCode.hashCode();
    h *= 1000003;
    h ^= (eventUptimeMs >>> 32) ^ eventUptimeMs;
    h *= 1000003;
    h ^= Arrays.hashCode(sourceExtension);
    h *= 1000003;
    h ^= (sourceExtensionJsonProto3 == null) ? 0 : sourceExtensionJsonProto3.hashCode();
    h *= 1000003;
    h ^= (timezoneOffsetSeconds >>> 32) ^ timezoneOffsetSeconds;
    h *= 1000003;
    h ^= (networkConnectionInfo == null) ? 0 : networkConnectionInfo.hashCode();
    // Only the low 32 bits survive the cast, and multiplication never carries higher bits down
    // into them.
    return (int) h;
  }

  /**
   * The fields are boxed so that an unset one stays null; the class declares no methods of its
   * own.
   */
  public static final class Builder extends BaseLogEvent.Builder {
    public Long eventTimeMs;
    public Integer eventCode;
    public Long eventUptimeMs;
    public byte[] sourceExtension;
    public String sourceExtensionJsonProto3;
    public Long timezoneOffsetSeconds;
    public NetworkConnectionInfo networkConnectionInfo;
  }

}
