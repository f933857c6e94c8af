/*
 * Holds one shared default instance c, a builder a and a nested enum b. The static block builds c
 * and registers it under this class in ed.defaultInstanceMap. dynamicMethod then uses the
 * operation's ordinal to return c, a fresh instance, a fresh builder, a gb that lists b.a() among
 * its objects, or a da cached in d.
 */
package com.google.vr.sdk.deps;

public final class e$a$q extends ed<e$a$q, e$a$q.a> implements fp {
    public static volatile fw<e$a$q> d;
    public static final e$a$q c;

    public static final class a extends ed.a<e$a$q, e$a$q.a> implements fp {
        public a() {
            super(e$a$q.c);
        }

        /**
         * The byte is ignored; both constructors start the builder from the default instance c.
         */
        public a(byte marker) {
            super(e$a$q.c);
        }
    }

    public enum b implements ei {
        UNKNOWN(0),
        SETTINGS(1),
        FEEDBACK(2),
        HELP(3),
        DISCOVERY(6),
        LIBRARY(7),
        WISHLIST(8);
        
        public final int h;

        private b(int i) {
            this.h = i;
        }

        /**
         * Numbers 4 and 5 have no constant, so a(4) and a(5) return null, just like any other
         * unlisted number.
         */
        public static e$a$q.b a(int i) {
            switch (i) {
                case 0:
                    return UNKNOWN;
                case 1:
                    return SETTINGS;
                case 2:
                    return FEEDBACK;
                case 3:
                    return HELP;
                case 6:
                    return DISCOVERY;
                case 7:
                    return LIBRARY;
                case 8:
                    return WISHLIST;
                default:
                    return null;
            }
        }

        public static ek a() {
            return bp.a_3;
        }
    }

    // Dispatches on the ordinal of the requested operation.
    @Override
    public final Object dynamicMethod(ed.d method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return new gb(c, "", new Object[]{"", "", e$a$q.b.a()});
            case 3:
                return new e$a$q();
            case 4:
                return new e$a$q.a((byte) 0);
            case 5:
                return c;
            case 6:
                // Double-checked locking: the volatile d lets later calls skip the lock, and
                // rereading d inside the lock keeps two racing threads from each storing their own
                // da.
                fw parser2 = d;
                if (parser2 == null) {
                    synchronized (e$a$q.class) {
                        parser2 = d;
                        if (parser2 == null) {
                            parser2 = new da<>(c);
                            d = parser2;
                        }
                    }
                }
                return parser2;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        e$a$q defaultInstance = new e$a$q();
        c = defaultInstance;
        ed.defaultInstanceMap.put(e$a$q.class, defaultInstance);
    }
}
