/*
 * Defines a message type with two nested enums, one shared default instance and a lazily built
 * parser, all served through dynamicMethod. The ordinal of the request picks the reply: the boxed
 * byte 1, null, a gb wrapping the default instance and an info array, a fresh instance, a Builder,
 * the default instance itself, or the parser.
 */
package com.google.vr.sdk.deps;

public final class ActionEvent extends ed<ActionEvent, ActionEvent.Builder> implements fp {
    /**
     * Static fields initialize in textual order, so this instance exists before the static block
     * at the end stores it, and that block can never store null.
     */
    public static final ActionEvent DEFAULT_INSTANCE = new ActionEvent();
    /**
     * Filled once by the ordinal 6 case. Because the field is volatile, a non-null value read
     * without the lock is already fully constructed.
     */
    public static volatile fw<ActionEvent> PARSER;

    public static final class Builder extends ed.a<ActionEvent, Builder> implements fp {
        /**
         * Delegates to the no-argument constructor, so both constructors start the builder from
         * DEFAULT_INSTANCE.
         */
        public Builder(byte b) {
            this();
        }

        public Builder() {
            super(ActionEvent.DEFAULT_INSTANCE);
        }
    }

    public enum ActionEntryPoint implements ei {
        ACTION_ENTRY_POINT_UNKNOWN(0),
        ACTION_ENTRY_POINT_SELECT(1),
        ACTION_ENTRY_POINT_SELECT_ALL(2),
        ACTION_ENTRY_POINT_SELECT_NEW(3),
        ACTION_ENTRY_POINT_SELECT_TRANSFERRED(4);
        
        public final int number;

        static {
            // Unused list of all constants, kept as generated.
            ActionEntryPoint[] entries = {ACTION_ENTRY_POINT_UNKNOWN, ACTION_ENTRY_POINT_SELECT, ACTION_ENTRY_POINT_SELECT_ALL,
                    ACTION_ENTRY_POINT_SELECT_NEW, ACTION_ENTRY_POINT_SELECT_TRANSFERRED};
        }

        private ActionEntryPoint(int value) {
            this.number = value;
        }

        /**
         * Each listed number maps back to the constant built with it. 5, or any other unlisted
         * value, returns null.
         */
        public static ActionEntryPoint forNumber(int value) {
            switch (value) {
                case 0:
                    return ACTION_ENTRY_POINT_UNKNOWN;
                case 1:
                    return ACTION_ENTRY_POINT_SELECT;
                case 2:
                    return ACTION_ENTRY_POINT_SELECT_ALL;
                case 3:
                    return ACTION_ENTRY_POINT_SELECT_NEW;
                case 4:
                    return ACTION_ENTRY_POINT_SELECT_TRANSFERRED;
                default:
                    return null;
            }
        }

        public static ek getDescriptor() {
            return as.a_3;
        }
    }

    public enum ActionOutcome implements ei {
        ACTION_OUTCOME_UNKNOWN(0),
        ACTION_OUTCOME_DELETE(1),
        ACTION_OUTCOME_DOWNLOAD(2),
        ACTION_OUTCOME_BACKUP(3),
        ACTION_OUTCOME_CANCEL(4);
        
        public final int number;

        static {
            // Unused list of all constants, kept as generated.
            ActionOutcome[] entries = {ACTION_OUTCOME_UNKNOWN, ACTION_OUTCOME_DELETE, ACTION_OUTCOME_DOWNLOAD,
                    ACTION_OUTCOME_BACKUP, ACTION_OUTCOME_CANCEL};
        }

        private ActionOutcome(int value) {
            this.number = value;
        }

        public static ActionOutcome forNumber(int value) {
            switch (value) {
                case 0:
                    return ACTION_OUTCOME_UNKNOWN;
                case 1:
                    return ACTION_OUTCOME_DELETE;
                case 2:
                    return ACTION_OUTCOME_DOWNLOAD;
                case 3:
                    return ACTION_OUTCOME_BACKUP;
                case 4:
                    return ACTION_OUTCOME_CANCEL;
                default:
                    return null;
            }
        }

        public static ek getDescriptor() {
            return at.a_3;
        }
    }

    public ActionEvent() {
    }

    // Answers the runtime's requests, chosen by the operation's ordinal.
    @Override
    public final Object dynamicMethod(ed.d method, Object firstArg, Object secondArg) {
        Object obj = null;
        // Ordinals 0 through 6 each have a case, and any other ordinal throws
        // UnsupportedOperationException. firstArg and secondArg are never read.
        switch (method.ordinal()) {
            case 1:
                return null;
            case 2:
                // A new array and a new gb are built on every call. Among the string entries, the
                // ActionOutcome descriptor sits at index 2 and the ActionEntryPoint descriptor at
                // index 4.
                Object[] messageInfo = new Object[]{"", "", ActionOutcome.getDescriptor(), "", ActionEntryPoint.getDescriptor(), ""};
                ActionEvent actionEvent = DEFAULT_INSTANCE;
                return new gb(actionEvent, "", messageInfo);
            case 3:
                obj = new ActionEvent();
                break;
            case 4:
                return new Builder((byte) 0);
            case 5:
                obj = DEFAULT_INSTANCE;
                break;
            case 0:
                return Byte.valueOf((byte) 1);
            case 6:
                fw<ActionEvent> parser = PARSER;
                if (parser != null) {
                    return parser;
                }
                // The second read under the class lock makes racing callers share one da. The
                // first thread to enter creates and publishes it, and later threads find it
                // already set.
                synchronized (ActionEvent.class) {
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
        // Registers the default instance in ed.defaultInstanceMap under ActionEvent.class when the
        // class initializes.
        ed.defaultInstanceMap.put(ActionEvent.class, DEFAULT_INSTANCE);
    }
}
