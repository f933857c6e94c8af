/*
 * Holds one default instance f, which the static block builds and registers in
 * ed.defaultInstanceMap, and a builder a that always starts from f. dynamicMethod switches on the
 * operation's ordinal to return f, a new instance, a new builder, a gb carrying five empty
 * strings, or the da cached in g.
 */
package com.google.vr.sdk.deps;

public final class e$a$v extends ed<e$a$v, e$a$v.a> implements fp {
    public static volatile fw<e$a$v> g;
    public static final e$a$v f;

    public static final class a extends ed.a<e$a$v, e$a$v.a> implements fp {
        public a() {
            super(e$a$v.f);
        }

        public a(byte marker) {
            super(e$a$v.f);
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
                return new gb(f, "", new Object[]{"", "", "", "", ""});
            case 3:
                return new e$a$v();
            case 4:
                return new e$a$v.a((byte) 0);
            case 5:
                return f;
            case 6:
                // g is created once under the class lock; the second read inside the lock stops a
                // thread that lost the race from replacing it.
                fw parser2 = g;
                if (parser2 == null) {
                    synchronized (e$a$v.class) {
                        parser2 = g;
                        if (parser2 == null) {
                            parser2 = new da<>(f);
                            g = parser2;
                        }
                    }
                }
                return parser2;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        e$a$v defaultInstance = new e$a$v();
        f = defaultInstance;
        ed.defaultInstanceMap.put(e$a$v.class, f);
    }
}
