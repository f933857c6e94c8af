/*
 * Declares e$a$ai and its nested type b, both on the ed base and built the same way. Each keeps
 * one default instance (d and b.g), a lazily created parser (e_2 and b.h) and a builder a. Each
 * answers the base through an ordinal switch in dynamicMethod. The outer case 2 passes
 * e$a$ai.b.class among its objects, which ties the nested type into what that case builds.
 */
package com.google.vr.sdk.deps;

public final class e$a$ai extends ed<e$a$ai, e$a$ai.a> implements fp {
    public static final e$a$ai d = new e$a$ai();
    public static volatile fw<e$a$ai> e_2;

    /**
     * Nested type with its own default instance g and parser h. Its own static block registers it
     * in ed.defaultInstanceMap, separately from the outer class.
     */
    public static final class b extends ed<e$a$ai.b, e$a$ai.b.a> implements fp {
        public static final e$a$ai.b g = new e$a$ai.b();
        public static volatile fw<e$a$ai.b> h;

        public b() {
        }

        @Override
        public final Object dynamicMethod(ed.d method, Object arg0, Object arg1) {
            switch (method.ordinal()) {
                case 0:
                    return (byte) 1;
                case 1:
                    return null;
                case 2: {
                    // Six entries here, against four for the outer type; the default g is passed
                    // to gb along with them.
                    Object[] objects = {"", "", "", "", "", ""};
                    e$a$ai.b defaultInstance = e$a$ai.b.g;
                    return new gb(defaultInstance, "", objects);
                }
                case 3:
                    return new e$a$ai.b();
                case 4:
                    return new e$a$ai.b.a((byte) 0);
                case 5:
                    return e$a$ai.b.g;
                case 6: {
                    // The parser is created once, with double-checked locking.
                    fw parser = e$a$ai.b.h;
                    if (parser == null) {
                        // Locks on e$a$ai.b.class, not on the outer class, so the two parsers are
                        // guarded by separate locks.
                        synchronized (e$a$ai.b.class) {
                            parser = e$a$ai.b.h;
                            if (parser == null) {
                                parser = new da<>(e$a$ai.b.g);
                                e$a$ai.b.h = parser;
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
            ed.defaultInstanceMap.put(e$a$ai.b.class, g);
        }

        /**
         * Only the byte constructor exists here, and case 4 calls it; unlike the outer builder,
         * this one has no no-argument form.
         */
        public static final class a extends ed.a<e$a$ai.b, e$a$ai.b.a> implements fp {
            public a(byte ignored) {
                super(e$a$ai.b.g);
            }
        }
    }

    public e$a$ai() {
        ga<Object> list = ga.a;
    }

    @Override
    public final Object dynamicMethod(ed.d method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2: {
                // The last entry is the class object of the nested b rather than a string.
                Object[] objects = {"", "", "", e$a$ai.b.class};
                e$a$ai defaultInstance = d;
                return new gb(defaultInstance, "", objects);
            }
            case 3:
                return new e$a$ai();
            case 4:
                return new e$a$ai.a((byte) 0);
            case 5:
                return d;
            case 6: {
                // The parser is created once, with double-checked locking.
                fw parser = e$a$ai.e_2;
                if (parser == null) {
                    synchronized (e$a$ai.class) {
                        parser = e$a$ai.e_2;
                        if (parser == null) {
                            // Built from d, so this parser is tied to the outer type's default
                            // instance, not to b.g.
                            parser = new da<>(d);
                            e$a$ai.e_2 = parser;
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
        ed.defaultInstanceMap.put(e$a$ai.class, d);
    }

    public static final class a extends ed.a<e$a$ai, e$a$ai.a> implements fp {
        public a() {
            super(e$a$ai.d);
        }

        public a(byte ignored) {
            super(e$a$ai.d);
        }
    }
}
