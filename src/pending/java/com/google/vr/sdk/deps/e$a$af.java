/*
 * Declares e$a$af on the ed base, with h as its shared default instance and i as its lazily built
 * parser. dynamicMethod answers each ed.d request by ordinal, and the nested builder a is seeded
 * from h.
 */
package com.google.vr.sdk.deps;

public final class e$a$af extends ed<e$a$af, e$a$af.a> implements fp {
    public static final e$a$af h = new e$a$af();
    public static volatile fw<e$a$af> i;

    public e$a$af() {
    }

    @Override
    public final Object dynamicMethod(ed.d method, Object arg0, Object arg1) {
        // Ordinal 0 returns the byte 1 and ordinal 1 returns null. Ordinal 2 wraps h and a
        // seven-entry object array in a gb, 3 and 4 make a fresh instance and a fresh builder, 5
        // returns h, and 6 returns the parser. Any other ordinal throws
        // UnsupportedOperationException.
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2: {
                Object[] objects = {"", "", "", "", "", "", ""};
                e$a$af defaultInstance = e$a$af.h;
                return new gb(defaultInstance, "", objects);
            }
            case 3:
                return new e$a$af();
            case 4:
                return new e$a$af.a((byte) 0);
            case 5:
                return e$a$af.h;
            case 6: {
                // The parser is created once, with double-checked locking.
                fw parser = e$a$af.i;
                if (parser == null) {
                    synchronized (e$a$af.class) {
                        parser = e$a$af.i;
                        if (parser == null) {
                            parser = new da<>(e$a$af.h);
                            e$a$af.i = parser;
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
        ed.defaultInstanceMap.put(e$a$af.class, h);
    }

    public static final class a extends ed.a<e$a$af, e$a$af.a> implements fp {
        public a() {
            super(e$a$af.h);
        }

        public a(byte ignored) {
            super(e$a$af.h);
        }
    }
}
