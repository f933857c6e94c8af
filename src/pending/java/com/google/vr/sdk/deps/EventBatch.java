/*
 * Defines a message type with a nested EventItem message; each keeps its own default instance,
 * parser and registration. Both answer requests in dynamicMethod by ordinal in the same way, and
 * EventBatch's info array carries EventItem.class as its second entry. The two parsers are created
 * lazily and independently, each under its own class lock.
 */
package com.google.vr.sdk.deps;

public final class EventBatch extends ed<EventBatch, EventBatch.Builder> implements fp {
    public static final EventBatch DEFAULT_INSTANCE = new EventBatch();
    public static volatile fw<EventBatch> PARSER;

    public static final class Builder extends ed.a<EventBatch, Builder> implements fp {
        public Builder(byte b) {
            this();
        }

        public Builder() {
            super(EventBatch.DEFAULT_INSTANCE);
        }
    }

    public static final class EventItem extends ed<EventItem, EventItem.Builder> implements fp {
        /**
         * Belongs to EventItem alone; EventBatch.DEFAULT_INSTANCE is a separate object of the
         * outer type.
         */
        public static final EventItem DEFAULT_INSTANCE = new EventItem();
        public static volatile fw<EventItem> PARSER;

        public static final class Builder extends ed.a<EventItem, Builder> implements fp {
            public Builder(byte b) {
                // Unlike the outer Builder, this one has only the byte form, which passes
                // EventItem's default instance straight to the superclass.
                super(EventItem.DEFAULT_INSTANCE);
            }
        }

        public EventItem() {
        }

        // Answers the runtime's requests, chosen by the operation's ordinal.
        @Override
        public final Object dynamicMethod(ed.d method, Object firstArg, Object secondArg) {
            Object obj = null;
            switch (method.ordinal()) {
                case 1:
                    return null;
                case 2:
                    // Returns a fresh gb over EventItem's default instance, with a three-entry
                    // array of strings.
                    return new gb(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
                case 3:
                    obj = new EventItem();
                    break;
                case 4:
                    return new Builder((byte) 0);
                case 5:
                    obj = DEFAULT_INSTANCE;
                    break;
                case 0:
                    return Byte.valueOf((byte) 1);
                case 6:
                    fw<EventItem> parser = PARSER;
                    if (parser != null) {
                        return parser;
                    }
                    // Synchronizes on EventItem.class, not EventBatch.class, so the two parsers
                    // are created without contending for one lock.
                    synchronized (EventItem.class) {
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
            // Registers EventItem under its own class key when EventItem initializes, which need
            // not happen at the same moment as EventBatch's initialization.
            ed.defaultInstanceMap.put(EventItem.class, DEFAULT_INSTANCE);
        }
    }

    public EventBatch() {
        ga<Object> instance = ga.a;
    }

    // Answers the runtime's requests, chosen by the operation's ordinal.
    @Override
    public final Object dynamicMethod(ed.d method, Object firstArg, Object secondArg) {
        Object obj = null;
        switch (method.ordinal()) {
            case 1:
                return null;
            case 2:
                // The info array holds a string at index 0 and the EventItem class object at index
                // 1.
                return new gb(DEFAULT_INSTANCE, "", new Object[]{"", EventItem.class});
            case 3:
                obj = new EventBatch();
                break;
            case 4:
                return new Builder((byte) 0);
            case 5:
                obj = DEFAULT_INSTANCE;
                break;
            case 0:
                return Byte.valueOf((byte) 1);
            case 6:
                fw<EventBatch> parser = PARSER;
                if (parser != null) {
                    return parser;
                }
                // Rereads PARSER under the lock, so racing threads all end up with the single da
                // created by whichever thread entered first.
                synchronized (EventBatch.class) {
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
        // Static fields run in order, so DEFAULT_INSTANCE is already set when this block puts it
        // into ed.defaultInstanceMap.
        ed.defaultInstanceMap.put(EventBatch.class, DEFAULT_INSTANCE);
    }
}
