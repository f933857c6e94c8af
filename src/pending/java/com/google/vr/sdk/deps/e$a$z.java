/*
 * Holds a default instance c and a builder a that starts from c; the static block creates c and
 * registers it under e$a$z in ed.defaultInstanceMap. dynamicMethod picks its result by the
 * operation's ordinal, handing out c, a new instance or builder, a gb with two empty strings, or a
 * da cached in d.
 */
package com.google.vr.sdk.deps;

public final class e$a$z extends ed<e$a$z, e$a$z.a> implements fp {
    public static volatile fw<e$a$z> d;
    public static final e$a$z c;

    public static final class a extends ed.a<e$a$z, e$a$z.a> implements fp {
        public a() {
            super(e$a$z.c);
        }

        /**
         * The byte is unused; this builds the same builder as the no-argument constructor, and it
         * is the one case 4 calls.
         */
        public a(byte marker) {
            super(e$a$z.c);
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
                return new gb(c, "", new Object[]{"", ""});
            case 3:
                return new e$a$z();
            case 4:
                return new e$a$z.a((byte) 0);
            case 5:
                return c;
            case 6:
                fw parser2 = d;
                if (parser2 == null) {
                    synchronized (e$a$z.class) {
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
        e$a$z defaultInstance = new e$a$z();
        c = defaultInstance;
        ed.defaultInstanceMap.put(e$a$z.class, c);
    }
}
