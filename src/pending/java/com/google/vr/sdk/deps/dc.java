package com.google.vr.sdk.deps;

public final class dc {
  public static final Class<?> a;
  public static final boolean b;

  static {
    Class<?> memClass;
    try {
      // Reflective lookup. Any Throwable, errors included, leaves a null instead of failing the
      // load.
      memClass = Class.forName("libcore.io.Memory");
    } catch (Throwable ignored) {
      memClass = null;
    }
    a = memClass;

    // Under Robolectric the native memory methods are treated as unavailable.
    Class<?> robolectricClass;
    try {
      robolectricClass = Class.forName("org.robolectric.Robolectric");
    } catch (Throwable ignored) {
      robolectricClass = null;
    }
    b = (robolectricClass != null);
  }

  /** Is the native libcore.io.Memory class present and usable in the current environment? */
  public static boolean a() {
    // Both lookups run once in the static block, so this answer stays fixed for the process.
    return a != null && !b;
  }
}
