/*
 * Defines e$a$ab on the ed base. The base calls dynamicMethod, and the ordinal of its ed.d
 * argument picks what comes back: a fresh instance or builder, the shared default d, or the parser
 * kept in e_2. The static block puts d into ed.defaultInstanceMap at class load. It comes after
 * the field, so d is already built when it is registered.
 */
package com.google.vr.sdk.deps;

public final class e$a$ab extends ed<e$a$ab, e$a$ab.a> implements fp {
    public static final e$a$ab d = new e$a$ab();
    /**
     * Volatile, so the unlocked first read in case 6 sees a parser that another thread has fully
     * stored.
     */
    public static volatile fw<e$a$ab> e_2;

    public e$a$ab() {
    }

    @Override
    public final Object dynamicMethod(ed.d method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2: {
                Object[] objects = {"", "", ""};
                e$a$ab defaultInstance = d;
                return new gb(defaultInstance, "", objects);
            }
            case 3:
                return new e$a$ab();
            case 4:
                return new e$a$ab.a((byte) 0);
            case 5:
                return d;
            case 6: {
                // The parser is created once, with double-checked locking.
                fw parser = e$a$ab.e_2;
                if (parser == null) {
                    synchronized (e$a$ab.class) {
                        parser = e$a$ab.e_2;
                        if (parser == null) {
                            parser = new da<>(d);
                            e$a$ab.e_2 = parser;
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
        ed.defaultInstanceMap.put(e$a$ab.class, d);
    }

    public static final class a extends ed.a<e$a$ab, e$a$ab.a> implements fp {
        public a() {
            super(e$a$ab.d);
        }

        /**
         * The byte argument only selects this overload, which case 4 calls; it starts from d just
         * like the no-argument constructor.
         */
        public a(byte ignored) {
            super(e$a$ab.d);
        }
    }
}
