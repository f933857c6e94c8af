/*
 * Provides a deprecated message type with no nested enums. dynamicMethod answers requests by
 * ordinal, builds its info from four string entries, and creates a single parser on the first
 * request, under the class lock.
 */
package com.google.vr.sdk.deps;

@Deprecated
public final class LegacyEvent extends ed<LegacyEvent, LegacyEvent.Builder> implements fp {
    public static final LegacyEvent DEFAULT_INSTANCE = new LegacyEvent();
    /**
     * Written at most once, inside the synchronized block. Being volatile, the unsynchronized
     * first read sees a complete object.
     */
    public static volatile fw<LegacyEvent> PARSER;

    public static final class Builder extends ed.a<LegacyEvent, Builder> implements fp {
        public Builder(byte b) {
            this();
        }

        public Builder() {
            super(LegacyEvent.DEFAULT_INSTANCE);
        }
    }

    public LegacyEvent() {
    }

    // Answers the runtime's requests, chosen by the operation's ordinal.
    @Override
    public final Object dynamicMethod(ed.d method, Object firstArg, Object secondArg) {
        Object obj = null;
        switch (method.ordinal()) {
            case 1:
                return null;
            case 2:
                // Builds a new gb around DEFAULT_INSTANCE, with four string entries, on each call.
                return new gb(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ""});
            case 3:
                obj = new LegacyEvent();
                break;
            case 4:
                return new Builder((byte) 0);
            case 5:
                obj = DEFAULT_INSTANCE;
                break;
            case 0:
                return Byte.valueOf((byte) 1);
            case 6:
                fw<LegacyEvent> parser = PARSER;
                if (parser != null) {
                    return parser;
                }
                // The recheck inside the lock stops two threads that both saw null from each
                // creating a da.
                synchronized (LegacyEvent.class) {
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
        // Runs after DEFAULT_INSTANCE is assigned, so the map receives the real instance, keyed by
        // LegacyEvent.class.
        ed.defaultInstanceMap.put(LegacyEvent.class, DEFAULT_INSTANCE);
    }
}
