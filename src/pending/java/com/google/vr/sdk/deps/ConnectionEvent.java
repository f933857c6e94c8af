/*
 * Declares a message type whose two nested enums number connection types 0 to 3 and connection
 * attempt types 0 to 2. dynamicMethod answers each request by the ordinal of its operation. It
 * returns a boxed byte, null, a gb built from DEFAULT_INSTANCE and an info array, a new
 * ConnectionEvent, a Builder, the default instance, or a lazily created parser; unknown ordinals
 * throw.
 */
package com.google.vr.sdk.deps;

public final class ConnectionEvent extends ed<ConnectionEvent, ConnectionEvent.Builder> implements fp {
    /**
     * Initialized before the static block below runs, since static initializers execute in source
     * order, so the registration never stores null.
     */
    public static final ConnectionEvent DEFAULT_INSTANCE = new ConnectionEvent();
    /**
     * Shared by every caller of the ordinal 6 case. Being volatile, a set value can be returned
     * from the lock-free read.
     */
    public static volatile fw<ConnectionEvent> PARSER;

    public static final class Builder extends ed.a<ConnectionEvent, Builder> implements fp {
        /**
         * Chains to the no-argument constructor, so this form and the plain one give the same
         * builder state, seeded from DEFAULT_INSTANCE.
         */
        public Builder(byte b) {
            this();
        }

        public Builder() {
            super(ConnectionEvent.DEFAULT_INSTANCE);
        }
    }

    public enum ConnectionAttemptType implements ei {
        UNKNOWN_CONNECTION_ATTEMPT_TYPE(0),
        MANAGED_CONNECTION_ATTEMPT_TYPE(1),
        MANUAL_CONNECTION_ATTEMPT_TYPE(2);
        
        public final int number;

        static {
            // Unused list of all constants, kept as generated.
            ConnectionAttemptType[] entries = {UNKNOWN_CONNECTION_ATTEMPT_TYPE, MANAGED_CONNECTION_ATTEMPT_TYPE,
                    MANUAL_CONNECTION_ATTEMPT_TYPE};
        }

        private ConnectionAttemptType(int value) {
            this.number = value;
        }

        /**
         * Returns null for every value except 0, 1 and 2; for example, forNumber(3) returns null.
         */
        public static ConnectionAttemptType forNumber(int value) {
            switch (value) {
                case 0:
                    return UNKNOWN_CONNECTION_ATTEMPT_TYPE;
                case 1:
                    return MANAGED_CONNECTION_ATTEMPT_TYPE;
                case 2:
                    return MANUAL_CONNECTION_ATTEMPT_TYPE;
                default:
                    return null;
            }
        }

        public static ek getDescriptor() {
            return bb.a_3;
        }
    }

    public enum ConnectionType implements ei {
        UNKNOWN_CONNECTION_TYPE(0),
        SHARED_WIFI(1),
        CAMERA_WIFI(2),
        WIFI_DIRECT(3);
        
        public final int number;

        static {
            // Unused list of all constants, kept as generated.
            ConnectionType[] entries = {UNKNOWN_CONNECTION_TYPE, SHARED_WIFI, CAMERA_WIFI, WIFI_DIRECT};
        }

        private ConnectionType(int value) {
            this.number = value;
        }

        /**
         * Maps 0 to 3 to their constants, e.g. 2 to CAMERA_WIFI. Any other number, such as 4,
         * gives null.
         */
        public static ConnectionType forNumber(int value) {
            switch (value) {
                case 0:
                    return UNKNOWN_CONNECTION_TYPE;
                case 1:
                    return SHARED_WIFI;
                case 2:
                    return CAMERA_WIFI;
                case 3:
                    return WIFI_DIRECT;
                default:
                    return null;
            }
        }

        public static ek getDescriptor() {
            return bc.a_3;
        }
    }

    public ConnectionEvent() {
    }

    // Answers the runtime's requests, chosen by the operation's ordinal.
    @Override
    public final Object dynamicMethod(ed.d method, Object firstArg, Object secondArg) {
        Object obj = null;
        switch (method.ordinal()) {
            case 1:
                return null;
            case 2:
                // Eleven entries, allocated fresh on each call. The ConnectionType descriptor sits
                // at index 2 and the ConnectionAttemptType descriptor at index 8, with strings
                // elsewhere.
                Object[] messageInfo = new Object[]{"", "", ConnectionType.getDescriptor(), "", "", "", "", "", ConnectionAttemptType.getDescriptor(), "", ""};
                ConnectionEvent connectionEvent = DEFAULT_INSTANCE;
                return new gb(connectionEvent, "", messageInfo);
            case 3:
                obj = new ConnectionEvent();
                break;
            case 4:
                return new Builder((byte) 0);
            case 5:
                obj = DEFAULT_INSTANCE;
                break;
            case 0:
                // For ordinal 0 the reply is always the boxed byte 1, whatever firstArg and
                // secondArg hold.
                return Byte.valueOf((byte) 1);
            case 6:
                fw<ConnectionEvent> parser = PARSER;
                if (parser != null) {
                    return parser;
                }
                // Locks on ConnectionEvent.class and rereads PARSER, so only one da is created
                // even when several threads miss on the first read.
                synchronized (ConnectionEvent.class) {
                    parser = PARSER;
                    if (parser == null) {
                        fw defaultParser = new da<>(DEFAULT_INSTANCE);
                        PARSER = defaultParser;
                        parser = defaultParser;
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
        return obj;
    }

    static {
        // Puts DEFAULT_INSTANCE into ed.defaultInstanceMap, keyed by ConnectionEvent.class, during
        // class initialization.
        ed.defaultInstanceMap.put(ConnectionEvent.class, DEFAULT_INSTANCE);
    }
}
