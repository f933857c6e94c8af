/*
 * Protobuf lite message tree: VrConfig refers to three nested messages, Connection, Environment2
 * and ShutdownInfo, and Environment2 in turn refers to InputDevice. Each message keeps a shared
 * default instance registered in defaultInstanceMap during class initialization, a builder seeded
 * from that default, and a volatile parser created on first request; all of them are reached
 * through each class's dynamicMethod. The nested enums hand their verifiers to the message info
 * built in case 2, and their forNumber methods map unknown numbers to null.
 */
package com.google.vr.sdk.deps;

public final class VrConfig extends GeneratedMessageLite<VrConfig, VrConfig.Builder> implements MessageLiteOrBuilder {
  public static final VrConfig defaultInstance = new VrConfig();
  public static volatile Parser<VrConfig> parser;

  static {
    // Static initializers run in textual order, so defaultInstance is already constructed here;
    // the nested classes register their own defaults when they are first initialized, not through
    // this block.
    GeneratedMessageLite.defaultInstanceMap.put(VrConfig.class, defaultInstance);
  }

  /**
   * Nested message with one enum verifier, ShutdownReason, in its message info; it follows the
   * same default, builder and parser pattern as its outer class.
   */
  public static final class ShutdownInfo extends GeneratedMessageLite<ShutdownInfo, ShutdownInfo.Builder> implements MessageLiteOrBuilder {
    public static final ShutdownInfo defaultInstance = new ShutdownInfo();
    public static volatile Parser<ShutdownInfo> parser;

    static {
      GeneratedMessageLite.defaultInstanceMap.put(ShutdownInfo.class, defaultInstance);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<ShutdownInfo, ShutdownInfo.Builder> implements MessageLiteOrBuilder {
      /**
       * Only constructor: the byte is ignored and the builder always starts from ShutdownInfo's
       * default instance, which dynamicMethod case 4 relies on.
       */
      public Builder(byte b) {
        super(ShutdownInfo.defaultInstance);
      }
    }

    public enum ShutdownReason implements EnumLite {
      SHUTDOWN_REASON_UNKNOWN(0),
      SHUTDOWN_REASON_SDK_INIT_FAILED(1),
      SHUTDOWN_REASON_ENTITLEMENT_CHECK_FAILED(2);

      public final int number;
      
      public static EnumVerifier internalGetVerifier() {
        return ShutdownReasonVerifier.INSTANCE;
      }

      private ShutdownReason(int number) {
        this.number = number;
      }

      /**
       * Maps 0 to 2 back to reasons; any other number, such as 3, returns null.
       */
      public static ShutdownReason forNumber(int value) {
        switch (value) {
          case 0:
            return SHUTDOWN_REASON_UNKNOWN;
          case 1:
            return SHUTDOWN_REASON_SDK_INIT_FAILED;
          case 2:
            return SHUTDOWN_REASON_ENTITLEMENT_CHECK_FAILED;
          default:
            return null;
        }
      }
    }

    public ShutdownInfo() {
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
      switch (methodToInvoke.ordinal()) {
        case 0:
          return Byte.valueOf((byte) 1);
        case 1:
          return null;
        case 2:
          // Builds fresh info on each call; the object array passes the ShutdownReason verifier as
          // its third entry.
          return new RawMessageInfo(defaultInstance, "", new Object[]{"", "", ShutdownReason.internalGetVerifier(), "", ""});
        case 3:
          return new ShutdownInfo();
        case 4:
          return new Builder((byte) 0);
        case 5:
          return defaultInstance;
        case 6:
          // Same double-checked locking as the outer class, but locking on ShutdownInfo.class, so
          // each message type builds its own parser independently.
          if (parser == null) {
            synchronized (ShutdownInfo.class) {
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

  /**
   * Seeds the builder with VrConfig's default instance; the byte overload simply delegates, giving
   * dynamicMethod the same constructor shape as the nested builders.
   */
  public static final class Builder extends GeneratedMessageLite.Builder<VrConfig, VrConfig.Builder> implements MessageLiteOrBuilder {
    public Builder() {
      super(VrConfig.defaultInstance);
    }

    public Builder(byte b) {
      this();
    }
  }

  /**
   * Nested message whose info carries the ConnectionRole verifier; its default instance, builder
   * and parser work like the outer message's.
   */
  public static final class Connection extends GeneratedMessageLite<Connection, Connection.Builder> implements MessageLiteOrBuilder {
    public static final Connection defaultInstance = new Connection();
    public static volatile Parser<Connection> parser;

    static {
      GeneratedMessageLite.defaultInstanceMap.put(Connection.class, defaultInstance);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<Connection, Connection.Builder> implements MessageLiteOrBuilder {
      public Builder(byte b) {
        super(Connection.defaultInstance);
      }
    }

    public enum ConnectionRole implements EnumLite {
      UNKNOWN(0),
      PRIMARY(1),
      SECONDARY(2);

      public final int number;
      
      public static EnumVerifier internalGetVerifier() {
        return ConnectionRoleVerifier.INSTANCE;
      }

      private ConnectionRole(int number) {
        this.number = number;
      }

      /**
       * Numbers 0 to 2 map to roles; anything else, such as -1, returns null.
       */
      public static ConnectionRole forNumber(int value) {
        switch (value) {
          case 0:
            return UNKNOWN;
          case 1:
            return PRIMARY;
          case 2:
            return SECONDARY;
          default:
            return null;
        }
      }
    }

    public Connection() {
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
      switch (methodToInvoke.ordinal()) {
        case 0:
          return Byte.valueOf((byte) 1);
        case 1:
          return null;
        case 2:
          return new RawMessageInfo(defaultInstance, "", new Object[]{"", "", ConnectionRole.internalGetVerifier(), ""});
        case 3:
          return new Connection();
        case 4:
          return new Builder((byte) 0);
        case 5:
          return defaultInstance;
        case 6:
          // Locks on Connection.class rather than VrConfig.class, so creating this parser never
          // contends with the outer message's lock.
          if (parser == null) {
            synchronized (Connection.class) {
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

  /**
   * Nested message that itself nests InputDevice and two enums, VrSdk and VrSystemType; its
   * message info refers to InputDevice by class and to both enums by verifier.
   */
  public static final class Environment2 extends GeneratedMessageLite<Environment2, Environment2.Builder> implements MessageLiteOrBuilder {
    public static final Environment2 defaultInstance = new Environment2();
    public static volatile Parser<Environment2> parser;

    static {
      GeneratedMessageLite.defaultInstanceMap.put(Environment2.class, defaultInstance);
    }

    public static final class Builder extends GeneratedMessageLite.Builder<Environment2, Environment2.Builder> implements MessageLiteOrBuilder {
      public Builder(byte b) {
        super(Environment2.defaultInstance);
      }
    }

    public enum VrSdk implements EnumLite {
      VR_SDK_UNKNOWN(0),
      VR_SDK_OPEN_VR(1),
      VR_SDK_OVR(2);

      public final int number;
      
      public static EnumVerifier internalGetVerifier() {
        return VrSdkVerifier.INSTANCE;
      }

      private VrSdk(int number) {
        this.number = number;
      }

      /**
       * Returns null for any number outside 0 to 2, such as 3.
       */
      public static VrSdk forNumber(int value) {
        switch (value) {
          case 0:
            return VR_SDK_UNKNOWN;
          case 1:
            return VR_SDK_OPEN_VR;
          case 2:
            return VR_SDK_OVR;
          default:
            return null;
        }
      }
    }

    /**
     * Message nested two levels deep, inside Environment2; its info passes the Hand verifier
     * before the ControllerType verifier.
     */
    public static final class InputDevice extends GeneratedMessageLite<InputDevice, InputDevice.Builder> implements MessageLiteOrBuilder {
      public static final InputDevice defaultInstance = new InputDevice();
      public static volatile Parser<InputDevice> parser;

      static {
        GeneratedMessageLite.defaultInstanceMap.put(InputDevice.class, defaultInstance);
      }

      public static final class Builder extends GeneratedMessageLite.Builder<InputDevice, InputDevice.Builder> implements MessageLiteOrBuilder {
        public Builder(byte b) {
          super(InputDevice.defaultInstance);
        }
      }

      public enum ControllerType implements EnumLite {
        TYPE_UNKNOWN(0),
        TYPE_HTC_VIVE_CONTROLLER(1),
        TYPE_OCULUS_TOUCH_LEFT_CONTROLLER(2),
        TYPE_OCULUS_TOUCH_RIGHT_CONTROLLER(3),
        TYPE_DAYDREAM_PAPRIKA_CONTROLLER(4);

        public final int number;
        
        public static EnumVerifier internalGetVerifier() {
          return ControllerTypeVerifier.INSTANCE;
        }

        private ControllerType(int number) {
          this.number = number;
        }

        /**
         * Numbers 0 to 4 map to controller types; 5 or more returns null.
         */
        public static ControllerType forNumber(int value) {
          switch (value) {
            case 0:
              return TYPE_UNKNOWN;
            case 1:
              return TYPE_HTC_VIVE_CONTROLLER;
            case 2:
              return TYPE_OCULUS_TOUCH_LEFT_CONTROLLER;
            case 3:
              return TYPE_OCULUS_TOUCH_RIGHT_CONTROLLER;
            case 4:
              return TYPE_DAYDREAM_PAPRIKA_CONTROLLER;
            default:
              return null;
          }
        }
      }

      public enum Hand implements EnumLite {
        UNKNOWN(0),
        PRIMARY(1),
        SECONDARY(2);

        public final int number;
        
        public static EnumVerifier internalGetVerifier() {
          return HandVerifier.INSTANCE;
        }

        private Hand(int number) {
          this.number = number;
        }

        /**
         * Same numbering as ConnectionRole, 0 to 2, but a separate type, so a Hand value cannot be
         * passed where a ConnectionRole is expected.
         */
        public static Hand forNumber(int value) {
          switch (value) {
            case 0:
              return UNKNOWN;
            case 1:
              return PRIMARY;
            case 2:
              return SECONDARY;
            default:
              return null;
          }
        }
      }

      public InputDevice() {
      }

      @Override
      public final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
        switch (methodToInvoke.ordinal()) {
          case 0:
            return Byte.valueOf((byte) 1);
          case 1:
            return null;
          case 2:
            // Hand's verifier comes third and ControllerType's sixth in the object array, the
            // reverse of their declaration order in this class.
            return new RawMessageInfo(defaultInstance, "", new Object[]{"", "", Hand.internalGetVerifier(), "", "", ControllerType.internalGetVerifier()});
          case 3:
            return new InputDevice();
          case 4:
            return new Builder((byte) 0);
          case 5:
            return defaultInstance;
          case 6:
            if (parser == null) {
              // Locks on InputDevice.class, so parser creation here is independent of
              // Environment2's and VrConfig's.
              synchronized (InputDevice.class) {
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

    public enum VrSystemType implements EnumLite {
      VR_SYSTEM_TYPE_UNKNOWN(0),
      VR_SYSTEM_TYPE_HTC_VIVE(1),
      VR_SYSTEM_TYPE_OCULUS_RIFT(2);

      public final int number;
      
      public static EnumVerifier internalGetVerifier() {
        return VrSystemTypeVerifier.INSTANCE;
      }

      private VrSystemType(int number) {
        this.number = number;
      }

      /**
       * Any number other than 0, 1 or 2 returns null.
       */
      public static VrSystemType forNumber(int value) {
        switch (value) {
          case 0:
            return VR_SYSTEM_TYPE_UNKNOWN;
          case 1:
            return VR_SYSTEM_TYPE_HTC_VIVE;
          case 2:
            return VR_SYSTEM_TYPE_OCULUS_RIFT;
          default:
            return null;
        }
      }
    }

    public Environment2() {
      // Reads the shared empty list; the value is not used.
      ProtobufArrayList<Object> emptyList = ProtobufArrayList.EMPTY_LIST;
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
      switch (methodToInvoke.ordinal()) {
        case 0:
          return Byte.valueOf((byte) 1);
        case 1:
          return null;
        case 2:
          // InputDevice.class appears as an object entry naming the nested message type, followed
          // by the VrSdk and VrSystemType verifiers in that order.
          return new RawMessageInfo(defaultInstance, "", new Object[]{"", "", "", InputDevice.class, "", VrSdk.internalGetVerifier(), "", VrSystemType.internalGetVerifier()});
        case 3:
          return new Environment2();
        case 4:
          return new Builder((byte) 0);
        case 5:
          return defaultInstance;
        case 6:
          if (parser == null) {
            // Guarded by Environment2.class; the volatile field makes the parser visible to other
            // threads once assigned.
            synchronized (Environment2.class) {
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

  public VrConfig() {
    // Reads the shared empty list; the value is not used.
    ProtobufArrayList<Object> emptyList = ProtobufArrayList.EMPTY_LIST;
  }

  @Override
  public final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
    // Every case returns without touching shared state except 6, which may assign the shared
    // parser once; arg0 and arg1 are never read.
    switch (methodToInvoke.ordinal()) {
      case 0:
        return Byte.valueOf((byte) 1);
      case 1:
        return null;
      case 2:
        // The object array refers to the three nested message types by class, Connection,
        // Environment2 and ShutdownInfo in that order, and a new RawMessageInfo is built on every
        // call.
        return new RawMessageInfo(defaultInstance, "", new Object[]{"", "", "", "", Connection.class, "", "", "", "", "", "", "", Environment2.class, "", "", "", "", "", ShutdownInfo.class, "", ""});
      case 3:
        // A new, empty VrConfig distinct from defaultInstance, so changing it never alters the
        // shared default.
        return new VrConfig();
      case 4:
        // The byte argument selects the delegating constructor; the resulting builder starts from
        // defaultInstance.
        return new Builder((byte) 0);
      case 5:
        return defaultInstance;
      case 6:
        // Double-checked locking: the first test avoids locking once the parser is set, and the
        // second prevents two threads that both passed the first test from each creating a parser.
        if (parser == null) {
          synchronized (VrConfig.class) {
            if (parser == null) {
              parser = new DefaultInstanceBasedParser<>(defaultInstance);
            }
          }
        }
        return parser;
      default:
        // Ordinals beyond 6 are not handled by this message.
        throw new UnsupportedOperationException();
    }
  }
}
