/*
 * Defines a message type whose dynamicMethod replies by operation ordinal, using an info array
 * that references the TextInputType descriptor. Its parser is created lazily, once, under the
 * class lock, and the static block registers DEFAULT_INSTANCE when the class initializes.
 */
package com.google.vr.sdk.deps;

public final class ViewEvent extends ed<ViewEvent, ViewEvent.Builder> implements fp {
    public static final ViewEvent DEFAULT_INSTANCE = new ViewEvent();
    /**
     * Volatile, so a value published inside the synchronized block is seen whole by the lock-free
     * check.
     */
    public static volatile fw<ViewEvent> PARSER;

    public static final class Builder extends ed.a<ViewEvent, Builder> implements fp {
        public Builder(byte b) {
            this();
        }

        public Builder() {
            super(ViewEvent.DEFAULT_INSTANCE);
        }
    }

    public ViewEvent() {
    }

    // Answers the runtime's requests, chosen by the operation's ordinal.
    @Override
    public final Object dynamicMethod(ed.d method, Object firstArg, Object secondArg) {
        Object obj = null;
        switch (method.ordinal()) {
            case 1:
                return null;
            case 2:
                // Places TextInputType's descriptor at index 2 of a new six-entry array; the other
                // entries are strings.
                return new gb(DEFAULT_INSTANCE, "", new Object[]{"", "", TextInputType.getDescriptor(), "", "", ""});
            case 3:
                obj = new ViewEvent();
                break;
            case 4:
                return new Builder((byte) 0);
            case 5:
                obj = DEFAULT_INSTANCE;
                break;
            case 0:
                return Byte.valueOf((byte) 1);
            case 6:
                fw<ViewEvent> parser = PARSER;
                if (parser != null) {
                    return parser;
                }
                // Rereading PARSER after taking the lock stops two threads that both missed from
                // creating separate da instances.
                synchronized (ViewEvent.class) {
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
        ed.defaultInstanceMap.put(ViewEvent.class, DEFAULT_INSTANCE);
    }
}
