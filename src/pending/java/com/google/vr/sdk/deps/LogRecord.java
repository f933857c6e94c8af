/*
 * Defines a message type whose dynamicMethod serves requests by ordinal. Its static parser()
 * returns whatever getParserForType gives for the default instance. The parser built in
 * dynamicMethod is created lazily once and cached in the volatile PARSER field, and the default
 * instance is registered when the class initializes.
 */
package com.google.vr.sdk.deps;

public final class LogRecord extends ed<LogRecord, LogRecord.Builder> implements fp {
    public static final LogRecord DEFAULT_INSTANCE = new LogRecord();
    public static volatile fw<LogRecord> PARSER;

    public static final class Builder extends ed.a<LogRecord, Builder> implements fp {
        public Builder(byte b) {
            // The only constructor; it passes the default instance directly to the superclass.
            super(LogRecord.DEFAULT_INSTANCE);
        }
    }

    public LogRecord() {
    }

    public static fw<LogRecord> parser() {
        // A static entry point, so callers need no LogRecord instance to obtain the parser.
        return DEFAULT_INSTANCE.getParserForType();
    }

    // Answers the runtime's requests, chosen by the operation's ordinal.
    @Override
    public final Object dynamicMethod(ed.d method, Object firstArg, Object secondArg) {
        Object obj = null;
        switch (method.ordinal()) {
            case 1:
                return null;
            case 2:
                return new gb(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3:
                obj = new LogRecord();
                break;
            case 4:
                return new Builder((byte) 0);
            case 5:
                obj = DEFAULT_INSTANCE;
                break;
            case 0:
                return Byte.valueOf((byte) 1);
            case 6:
                fw<LogRecord> parser = PARSER;
                if (parser != null) {
                    return parser;
                }
                // A second check under LogRecord.class means only the first thread through creates
                // the da; the rest return that same object.
                synchronized (LogRecord.class) {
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
        // Keys DEFAULT_INSTANCE by LogRecord.class in ed.defaultInstanceMap once the class
        // initializes.
        ed.defaultInstanceMap.put(LogRecord.class, DEFAULT_INSTANCE);
    }
}
