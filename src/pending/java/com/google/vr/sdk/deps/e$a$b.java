/*
 * Declares e$a$b on the ed base, with default instance i, parser j and a nested enum b of four
 * constants numbered 0 to 3. dynamicMethod answers each ed.d request by ordinal. Its case 2 puts
 * b.a() and e$a$n.class entries into the object array passed with i, and the static block
 * registers i at class load.
 */
package com.google.vr.sdk.deps;

public final class e$a$b extends ed<e$a$b, e$a$b.a> implements fp {
    public static final e$a$b i = new e$a$b();
    public static volatile fw<e$a$b> j;

    /**
     * Implements ei rather than EnumLite. Each constant stores its number in e, getNumber returns
     * it, and a(int) maps a number back.
     */
    public enum b implements ei {
        UNKNOWN(0),
        STEREO_PANNING(1),
        BINAURAL_LOW_QUALITY(2),
        BINAURAL_HIGH_QUALITY(3);
        
        public final int e;

        static {
            e$a$b.b[] allValues = {UNKNOWN, STEREO_PANNING, BINAURAL_LOW_QUALITY, BINAURAL_HIGH_QUALITY};
        }

        private b(int number) {
            this.e = number;
        }

        public final int getNumber() {
            return e;
        }

        // Returns the constant with the given number, or null if there is none.
        public static e$a$b.b a(int value) {
            if (value == 0) {
                return UNKNOWN;
            }
            if (value == 1) {
                return STEREO_PANNING;
            }
            if (value == 2) {
                return BINAURAL_LOW_QUALITY;
            }
            if (value != 3) {
                return null;
            }
            return BINAURAL_HIGH_QUALITY;
        }

        /**
         * No-argument overload; it returns the field a_3 of f, typed as ek, and case 2 of the
         * outer dynamicMethod places that value in its object array.
         */
        public static ek a() {
            return f.a_3;
        }
    }

    public e$a$b() {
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
                // b.a() here is the no-argument overload, so the array holds the ek value rather
                // than a constant; e$a$n.class appears four times.
                Object[] objects = {"", "", e$a$b.b.a(), "", "", "", e$a$n.class, "", e$a$n.class, "",
                        e$a$n.class, "", e$a$n.class};
                e$a$b defaultInstance = e$a$b.i;
                return new gb(defaultInstance, "", objects);
            }
            case 3:
                return new e$a$b();
            case 4:
                return new e$a$b.a((byte) 0);
            case 5:
                return e$a$b.i;
            case 6: {
                // The parser is created once, with double-checked locking.
                fw parser = e$a$b.j;
                if (parser == null) {
                    // Checking again under the class lock stops a second thread from replacing the
                    // parser the first one stored in j.
                    synchronized (e$a$b.class) {
                        parser = e$a$b.j;
                        if (parser == null) {
                            parser = new da<>(e$a$b.i);
                            e$a$b.j = parser;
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
        ed.defaultInstanceMap.put(e$a$b.class, i);
    }

    public static final class a extends ed.a<e$a$b, e$a$b.a> implements fp {
        public a() {
            super(e$a$b.i);
        }

        public a(byte ignored) {
            super(e$a$b.i);
        }
    }
}
