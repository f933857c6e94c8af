/*
 * Protobuf lite message that answers runtime requests through dynamicMethod: a single shared
 * default instance is registered at class load, builders start from it, and a parser is created
 * lazily on first request. DisplayMode is the nested enum whose verifier is placed in the message
 * info.
 */
package com.google.vr.sdk.deps;

public final class DisplayConfig extends GeneratedMessageLite<DisplayConfig, DisplayConfig.Builder> implements MessageLiteOrBuilder {
  public static final DisplayConfig defaultInstance = new DisplayConfig();
  public static volatile Parser<DisplayConfig> parser;

  static {
    // Runs after defaultInstance is set, because static initializers run in textual order;
    // registering earlier would put null in the map.
    GeneratedMessageLite.defaultInstanceMap.put(DisplayConfig.class, defaultInstance);
  }

  public static final class Builder extends GeneratedMessageLite.Builder<DisplayConfig, DisplayConfig.Builder> implements MessageLiteOrBuilder {
    public Builder() {
      super(DisplayConfig.defaultInstance);
    }

    /**
     * The byte argument is ignored; it only gives dynamicMethod a separate constructor to call.
     */
    public Builder(byte b) {
      this();
    }
  }

  public enum DisplayMode implements EnumLite {
    UNKNOWN_MODE(0),
    EMBEDDED(1),
    FULLSCREEN_MONO(2),
    FULLSCREEN_VR(3);

    public final int number;
    
    public static EnumVerifier internalGetVerifier() {
      return DisplayModeVerifier.INSTANCE;
    }

    private DisplayMode(int number) {
      this.number = number;
    }

    public static DisplayMode forNumber(int value) {
      switch (value) {
        case 0:
          return UNKNOWN_MODE;
        case 1:
          return EMBEDDED;
        case 2:
          return FULLSCREEN_MONO;
        case 3:
          return FULLSCREEN_VR;
        default:
          return null;
      }
    }
  }

  public DisplayConfig() {
  }

  @Override
  public final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
    // Switches on the ordinal of the requested operation, so the case numbers depend on the
    // constant order of MethodToInvoke; arg0 and arg1 are never read.
    switch (methodToInvoke.ordinal()) {
      case 0:
        return Byte.valueOf((byte) 1);
      case 1:
        return null;
      case 2:
        return new RawMessageInfo(defaultInstance, "", new Object[]{"", "", DisplayMode.internalGetVerifier(), "", "", ""});
      case 3:
        return new DisplayConfig();
      case 4:
        return new Builder((byte) 0);
      case 5:
        return defaultInstance;
      case 6:
        if (parser == null) {
          synchronized (DisplayConfig.class) {
            if (parser == null) {
              parser = new DefaultInstanceBasedParser<>(defaultInstance);
            }
          }
        }
        return parser;
      default:
        throw new UnsupportedOperationException();
    }
  }
}
