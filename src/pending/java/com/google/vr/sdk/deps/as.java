/*
 * Treats number as in range when e$a$i$m.a.a returns non-null.
 */
package com.google.vr.sdk.deps;

public final class as implements ek {
  public static final ek a_3 = new as();

  @Override
  public final boolean isInRange(int number) {
    return e$a$i$m.a.a(number) != null;
  }
}
