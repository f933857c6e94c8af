/*
 * Protobuf lite message whose operations are reached through dynamicMethod, which answers with the
 * shared default instance registered at class load, a fresh instance, a builder seeded from that
 * default, or a lazily created parser. UpdateOutcome, numbered 0 to 4, supplies the only enum
 * verifier in its message info.
 */
package com.google.vr.sdk.deps;

public final class UpdateResult extends GeneratedMessageLite<UpdateResult, UpdateResult.Builder> implements MessageLiteOrBuilder {
  public static final UpdateResult defaultInstance = new UpdateResult();
  public static volatile Parser<UpdateResult> parser;

  static {
    GeneratedMessageLite.defaultInstanceMap.put(UpdateResult.class, defaultInstance);
  }

  public static final class Builder extends GeneratedMessageLite.Builder<UpdateResult, UpdateResult.Builder> implements MessageLiteOrBuilder {
    public Builder() {
      super(UpdateResult.defaultInstance);
    }

    public Builder(byte b) {
      this();
    }
  }

  public enum UpdateOutcome implements EnumLite {
    UPDATE_OUTCOME_UNKNOWN(0),
    UPDATE_OUTCOME_NO_UPDATE_AVAILABLE(1),
    UPDATE_OUTCOME_RETRIEVE_ERROR(2),
    UPDATE_OUTCOME_PUSH_ERROR(3),
    UPDATE_OUTCOME_PUSH_SUCCESS(4);

    public final int number;
    
    public static EnumVerifier internalGetVerifier() {
      return UpdateOutcomeVerifier.INSTANCE;
    }

    private UpdateOutcome(int number) {
      this.number = number;
    }

    public static UpdateOutcome forNumber(int value) {
      switch (value) {
        case 0:
          return UPDATE_OUTCOME_UNKNOWN;
        case 1:
          return UPDATE_OUTCOME_NO_UPDATE_AVAILABLE;
        case 2:
          return UPDATE_OUTCOME_RETRIEVE_ERROR;
        case 3:
          return UPDATE_OUTCOME_PUSH_ERROR;
        case 4:
          return UPDATE_OUTCOME_PUSH_SUCCESS;
        // Numbers outside 0 to 4, such as 5, return null.
        default:
          return null;
      }
    }
  }

  public UpdateResult() {
  }

  @Override
  public final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
    switch (methodToInvoke.ordinal()) {
      // Case 0 always answers with byte 1 and case 1 with null, without inspecting either
      // argument.
      case 0:
        return Byte.valueOf((byte) 1);
      case 1:
        return null;
      case 2:
        return new RawMessageInfo(defaultInstance, "", new Object[]{"", "", UpdateOutcome.internalGetVerifier()});
      case 3:
        return new UpdateResult();
      case 4:
        return new Builder((byte) 0);
      case 5:
        return defaultInstance;
      case 6:
        // Double-checked locking: the unsynchronized test skips the lock once parser is set, the
        // inner test stops two racing threads from both building one, and volatile makes the
        // published parser visible to every thread.
        if (parser == null) {
          synchronized (UpdateResult.class) {
            if (parser == null) {
              parser = new DefaultInstanceBasedParser<>(defaultInstance);
            }
          }
        }
        return parser;
      default:
        // Any ordinal above 6 is rejected here.
        throw new UnsupportedOperationException();
    }
  }
}
