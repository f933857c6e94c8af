/*
 * Treats number as in range when e$a$i$c.b.a returns non-null.
 */
package com.google.vr.sdk.deps;

public final class ag implements ek {
  public static final ek a_3 = new ag();

  @Override
  public final boolean isInRange(int number) {
    return e$a$i$c.b.a(number) != null;
  }
}
