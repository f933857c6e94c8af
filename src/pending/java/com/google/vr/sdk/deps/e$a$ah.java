/*
 * Declares e$a$ah on the ed base, with default instance f and parser g. The base calls
 * dynamicMethod, whose ordinal switch returns what each request needs, and the static block
 * registers f in ed.defaultInstanceMap once the class loads.
 */
package com.google.vr.sdk.deps;

public final class e$a$ah extends ed<e$a$ah, e$a$ah.a> implements fp {
    public static final e$a$ah f = new e$a$ah();
    /**
     * Null until the first ordinal-6 request; volatile, so threads that skip the lock still see
     * the stored da.
     */
    public static volatile fw<e$a$ah> g;

    public e$a$ah() {
    }

    @Override
    public final Object dynamicMethod(ed.d method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2: {
                Object[] objects = {"", "", "", "", ""};
                e$a$ah defaultInstance = e$a$ah.f;
                return new gb(defaultInstance, "", objects);
            }
            case 3:
                return new e$a$ah();
            case 4:
                return new e$a$ah.a((byte) 0);
            case 5:
                return e$a$ah.f;
            case 6: {
                // The parser is created once, with double-checked locking.
                fw parser = e$a$ah.g;
                if (parser == null) {
                    // Locking on the class object and reading g again means two threads that both
                    // saw null still build only one da from f.
                    synchronized (e$a$ah.class) {
                        parser = e$a$ah.g;
                        if (parser == null) {
                            parser = new da<>(e$a$ah.f);
                            e$a$ah.g = parser;
                        }
                    }
                }
                return parser;
            }
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        ed.defaultInstanceMap.put(e$a$ah.class, f);
    }

    public static final class a extends ed.a<e$a$ah, e$a$ah.a> implements fp {
        public a() {
            super(e$a$ah.f);
        }

        public a(byte ignored) {
            super(e$a$ah.f);
        }
    }
}
